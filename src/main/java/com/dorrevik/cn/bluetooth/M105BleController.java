/*
 * Drives one BLE link to a pill-box device through FastBLE. It connects by MAC, subscribes to
 * notifications on one characteristic, writes frames to another, and routes each notification by
 * its sub-command byte. Once connected, a fixed chain of reads runs: a 0x01 notification starts a
 * CRC handshake, then the setting-code list, status-code list, control and event lists, chunked
 * reads of setting and status values, a battery query and a final frame. After that the state
 * becomes 2 and the listener stores the MAC and uploads the lists. Commands that wait for a reply
 * share one timer and one response callback, and every cache is cleared on disconnect or failed
 * connect.
 */
package com.dorrevik.cn.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.bean.SetParamListBean;
import com.dorrevik.cn.api.ParamRequest;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.util.ByteConverter;
import com.dorrevik.cn.util.ConfigLoader;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能药盒蓝牙控制核心类
 * 核心功能：
 * 1. 蓝牙连接/断开管理
 * 2. 指令收发与超时重试机制
 * 3. 设备参数分块读取（参数列表、状态码、版本信息、电量信息）
 * 4. 设备连接状态监听与事件分发
 */
public class M105BleController {

    /**
     * Created on first call to getInstance; init passes this static field rather than this to
     * BluetoothCommandImpl, so init is meant to run on the object getInstance returns.
     */
    private static M105BleController instance;

    // 蓝牙连接监听器
    private BleCallback connectionListener;
    // 连接超时倒计时器
    private CountDownTimer connectTimer;
    // 当前已连接的蓝牙设备
    private BleDevice connectedDevice;
    /**
     * Holds the MAC of the attempt in flight, and "" once that attempt succeeds, fails or
     * disconnects; every FastBLE callback in connectDevice compares against it to ignore events
     * from older attempts.
     */
    private String connectingMac;      // 正在连接的设备MAC
    /**
     * Becomes 1 in onStartConnect and stays 1 after the GATT link is up; it reaches 2 only in
     * onConnectionReady after the whole read chain, or in connectDevice when the MAC is already
     * connectedDevice.
     */
    private int connectionState = 0;   // 连接状态：0=未连接，1=连接中，2=已连接

    // 指令响应回调
    private DataCallback<byte[]> responseCallback;
    // 指令响应码缓存
    protected int responseCode = 0;
    // 指令超时定时器（12秒超时，每3秒重试）
    private CommandTimeoutTimer commandTimer;

    // 设备参数列表
    private byte[] paramSetBytes;    // 设置参数列表
    private byte[] controlBytes;     // 控制参数列表
    private byte[] statusBytes;      // 状态参数列表
    private byte[] eventBytes;       // 事件参数列表
    /**
     * Holds the CRC and the device parameters (id, sync flag, type, firmware, battery) that
     * connectWithParams seeds and the notification handlers fill in.
     */
    private BluetoothCommands deviceState; // 设备状态管理器

    /**
     * Accumulates the reply payloads of the setting-code chunk reads in sendParamSetChunk, and
     * updateBatteryBytes patches it in place.
     */
    private byte[] batteryBytes;     // 设置参数读取结果缓存
    /**
     * Accumulates the reply payloads of the status-code chunk reads in sendStatusChunk, and
     * updateVersionBytes patches it in place.
     */
    private byte[] versionBytes;     // 状态参数读取结果缓存

    /**
     * Indexes into paramSetBytes first, is then reset to 0 and reused for statusBytes, so the two
     * chunk phases must run one after the other.
     */
    private int chunkOffset = 0;     // 参数分块读取偏移量
    /**
     * Set from byte 9 of a 0x01 notification, where 0x02 gives 2 and any other value gives 1. It
     * chooses the battery parsing and the drug-log handler.
     */
    private int deviceType;          // 设备类型：1或2
    private Application application;

    /**
     * 单例实例获取
     */
    public static M105BleController getInstance() {
        if (instance == null) {
            synchronized (M105BleController.class) {
                instance = new M105BleController();
            }
        }
        return instance;
    }

    /**
     * 检查设备是否支持蓝牙
     */
    public boolean isBleSupported() {
        return BleManager.getInstance().isSupportBle();
    }

    /**
     * 初始化蓝牙核心组件
     */
    public void init(Application application) {
        // Kept so that queryStatusCode and queryParamLists have a Context for writeWithTimeout.
        this.application = application;
        // 初始化蓝牙管理器（FastBLE）
        BleManager.getInstance().init(application);
        BleManager.getInstance().enableLog(false);

        // 初始化指令长度映射表
        CommandLengthMap.initLengthMap();
        // 加载设备配置项
        ConfigLoader.init();

        // 初始化设备状态管理器
        deviceState = new BluetoothCommandImpl(instance);

        // 初始化蓝牙连接监听器
        connectionListener = new BleCallback() {
            // 连接失败重试计数
            int failCount = 0;

            /**
             * 开始连接回调
             */
            @Override
            public void onStartConnect(BleDevice device) {
                // 启动连接超时倒计时
                if (connectTimer != null) {
                    connectTimer.cancel();
                }
                // Only one connect countdown exists at a time: the previous timer is cancelled
                // above and a 60 000 ms timer bound to this MAC replaces it.
                connectTimer = new CountdownRetryTimer(60 * 1000, device.getMac());
                connectTimer.start();
                // Event 38 carries the device whose connection has just started.
                EventBus.getInstance().dispatchEvent(38, device);
            }

            /**
             * 连接失败回调（自动重试一次）
             */
            @Override
            public void onConnectFailure(BleDevice device, BleException exception) {
                // failCount belongs to this listener object, so it is shared across devices. The
                // first failure reconnects once; the second resets the count and dispatches event
                // 37. Example: fail gives count 1 and a retry, and a second fail gives count 2,
                // then 0 and event 37.
                failCount++;
                if (failCount < 2) {
                    M105BleController.getInstance().connectDevice(device.getMac());
                } else {
                    failCount = 0;
                    EventBus.getInstance().dispatchEvent(37, device);
                }
            }

            /**
             * 连接成功回调
             */
            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                // Resetting here means a later failure again gets its one retry.
                failCount = 0;
                // 缓存已连接设备信息
                UserPreferences.getInstance().putString("m105_device", device.getMac());
                // Persists the CRC and device id that connectWithParams put into deviceState, next
                // to the MAC stored above.
                UserPreferences.getInstance().putString("m105_device_crc", deviceState.getCrc());
                UserPreferences.getInstance().putString("m105_device_id", deviceState.getParams().getKang_device_id());

                // 分发连接成功事件
                EventBus.getInstance().dispatchEvent(36, device);
                // Both uploads run here; in the normal path this callback fires from
                // onConnectionReady, after the code lists have been read.
                BluetoothPresenter.getInstance().uploadParams();
                uploadParams();
            }

            /**
             * 断开连接回调
             */
            @Override
            public void onDisconnect(boolean isDisconnect, BleDevice device, BluetoothGatt gatt, int status) {
                // Called from onDisconnected before connectedDevice is cleared, so disconnectMac
                // below still sees this device as current and also runs disconnectAndNotify.
                failCount = 0;
                // 分发断开连接事件
                EventBus.getInstance().dispatchEvent(39, device);
                // 断开该设备
                disconnectMac(device.getMac());
                // 清空设备参数缓存
                if (paramSetBytes != null || controlBytes != null ||
                        statusBytes != null || eventBytes != null ||
                        batteryBytes != null || versionBytes != null) {
                    // The chained assignment nulls all six caches at once; the guard only skips it
                    // when every cache is already null.
                    paramSetBytes = controlBytes = statusBytes = eventBytes = batteryBytes = versionBytes = null;
                }
                // Makes the next read chain start from index 0.
                chunkOffset = 0;
            }
        };
    }

    /**
     * 连接指定MAC地址的蓝牙设备
     * @return BluetoothGatt连接实例
     */
    private BluetoothGatt connectDevice(String mac) {
        // Only a MAC whose state reads 0 may start a connect; a second call while the MAC is
        // connecting or connected returns null.
        if (getConnectionState(mac) != 0) {
            return null;
        }

        // The MAC must be a valid address, because createBleDevice goes through
        // BluetoothAdapter.getRemoteDevice.
        BleDevice bleDevice = createBleDevice(mac);
        if (connectedDevice != null) {
            // 当前已连接目标设备，直接返回Gatt实例
            if (bleDevice.getMac().equals(connectedDevice.getMac())) {
                // Reports the existing GATT as connected without rerunning the read chain.
                connectionState = 2;
                if (connectionListener != null) {
                    connectionListener.onConnectSuccess(bleDevice, BleManager.getInstance().getBluetoothGatt(bleDevice), 0);
                }
                return BleManager.getInstance().getBluetoothGatt(bleDevice);
            } else {
                // 断开已连接的其他设备，清空参数缓存
                disconnectAndNotify();
                if (paramSetBytes != null || controlBytes != null ||
                        statusBytes != null || eventBytes != null ||
                        batteryBytes != null || versionBytes != null) {
                    paramSetBytes = controlBytes = statusBytes = eventBytes = batteryBytes = versionBytes = null;
                }
            }
        }

        // 发起新设备连接
        connectingMac = mac;
        // connectingMac is set before connect so that the callbacks below can filter for this
        // attempt.
        return BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice device, BleException exception) {
                // Handles the failure only if this attempt is still current; it resets the state,
                // lets the listener retry once, then clears the caches.
                if (device.getMac().equals(connectingMac)) {
                    connectionState = 0;
                    connectingMac = "";
                    if (connectionListener != null) {
                        connectionListener.onConnectFailure(device, exception);
                    }
                    // 清空参数缓存
                    if (paramSetBytes != null || controlBytes != null ||
                            statusBytes != null || eventBytes != null ||
                            batteryBytes != null || versionBytes != null) {
                        paramSetBytes = controlBytes = statusBytes = eventBytes = batteryBytes = versionBytes = null;
                    }
                    chunkOffset = 0;
                }
            }

            @Override
            public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                if (device.getMac().equals(connectingMac)) {
                    // The GATT is up but connectionState stays 1; subscribing lets the device's
                    // 0x01 notification start the handshake in handleNotification.
                    connectedDevice = device;
                    connectingMac = "";
                    enableNotify(); // 启用通知监听
                }
            }

            @Override
            public void onDisConnected(boolean isDisconnect, BleDevice device, BluetoothGatt gatt, int status) {
                // A disconnect is handled when no connect is pending or when it concerns the
                // pending MAC.
                if (TextUtils.isEmpty(connectingMac) || device.getMac().equals(connectingMac)) {
                    onDisconnected(isDisconnect, device, gatt, status);
                }
            }

            @Override
            public void onStartConnect() {
                // Moves to state 1 only while this attempt is still the current one.
                if (bleDevice.getMac().equals(connectingMac)) {
                    connectionState = 1;
                    if (connectionListener != null) {
                        connectionListener.onStartConnect(bleDevice);
                    }
                }
            }
        });
    }

    /**
     * 连接设备并写入设备参数
     * @return BluetoothGatt实例
     */
    public BluetoothGatt connectWithParams(int isSynchro, String crc, String deviceId, String mac) {
        // Returns null and shows a toast when the phone has no BLE support.
        if (!isBleSupported()) {
            ToastUtils.showShortToast(R.string.not_support_ble);
            return null;
        }
        // Seeded before connecting because readDeviceVersion sends this CRC and onConnectSuccess
        // persists the CRC and id.
        deviceState.setCrc(crc);
        deviceState.getParams().setKang_device_id(deviceId);
        deviceState.getParams().setIs_synchro(isSynchro);
        return connectDevice(mac);
    }

    /**
     * 断开当前蓝牙连接
     */
    public void disconnectDevice() {
        // Unlike disconnectAndNotify, this dispatches no event and leaves the caches as they are.
        if (connectedDevice != null) {
            BleManager.getInstance().disconnect(connectedDevice);
            connectedDevice = null;
            connectionState = 0;
        }
    }

    /**
     * 检查手机蓝牙是否已开启
     */
    public boolean isBluetoothEnabled() {
        return BleManager.getInstance().isBlueEnable();
    }

    /**
     * 获取指定设备的连接状态
     * @return 0=未连接 1=连接中 2=已连接
     */
    public int getConnectionState(String mac) {
        // There is one shared state field: the MAC being connected and the connected MAC both
        // report it, and any other MAC gets 0. mac must be non-null.
        if (mac.equals(connectingMac)) {
            return connectionState;
        }
        if (connectedDevice != null && connectedDevice.getMac().equals(mac)) {
            return connectionState;
        }
        return 0;
    }

    /**
     * 判断设备是否已连接
     */
    public boolean isConnected(String mac) {
        // True only at state 2, that is after the read chain has finished.
        if (connectedDevice == null) {
            return false;
        }
        return getConnectionState(mac) == 2;
    }

    // ===================== 蓝牙指令发送相关方法 =====================

    /**
     * 延迟发送指令（避免指令冲突）
     */
    private void sendDelayed(final Context context, final byte[] data, final DataCallback<byte[]> callback) {
        // Posts to the main looper 10 ms later and then goes through writeWithTimeout, so delayed
        // frames also get the timer and response routing.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                writeWithTimeout(context, data, callback);
            }
        }, 10L);
    }

    /**
     * 通过指定Activity发送指令
     */
    protected void sendCommand(Activity activity, byte[] data, DataCallback<byte[]> callback) {
        // Same path as writeWithTimeout, with the Activity as the timer's Context.
        writeWithTimeout(activity, data, callback);
    }

    /**
     * 带超时重试的指令发送（12秒超时，每3秒重试一次）
     */
    private void writeWithTimeout(Context context, final byte[] data, final DataCallback<byte[]> callback) {
        // Each call replaces the previous timer and response callback, so a reply always goes to
        // the latest caller and an earlier pending callback is dropped.
        if (commandTimer != null) {
            commandTimer.cancel();
        }
        responseCode = 0;
        responseCallback = callback;

        // The write itself is inside the timer's runnable; handleNotification cancels this timer
        // when a reply sub-command arrives.
        commandTimer = new CommandTimeoutTimer(12 * 1000, 3000, context, callback, new Runnable() {
            @Override
            public void run() {
                writeWithReconnect(data, callback);
            }
        });
        commandTimer.start();
    }

    /**
     * 实际写入蓝牙指令
     */
    private void writeCommand(byte[] data, DataCallback callback) {
        // onSuccess here receives the bytes just written, not a device reply; this path sends
        // acknowledgements for device-initiated notifications. With no connectedDevice the
        // callback is never invoked.
        if (connectedDevice != null) {
            BleManager.getInstance().write(
                    connectedDevice,
                    "2F2DFFF0-2E85-649D-3545-3586428F5DA3",
                    "2F2DFFF5-2E85-649D-3545-3586428F5DA3",
                    data,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            if (callback != null) {
                                callback.onSuccess(justWrite);
                            }
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            if (callback != null) {
                                callback.onError(exception);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 写入指令，写入失败且设备未连接时按断开处理
     */
    private void writeWithReconnect(final byte[] data, final DataCallback callback) {
        // Write success is ignored because the reply comes back as a notification. Failure goes to
        // the callback, and code 102 with the "not connect" description is treated as a lost link.
        if (connectedDevice != null) {
            BleManager.getInstance().write(
                    connectedDevice,
                    "2F2DFFF0-2E85-649D-3545-3586428F5DA3",
                    "2F2DFFF5-2E85-649D-3545-3586428F5DA3",
                    data,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {}

                        @Override
                        public void onWriteFailure(BleException exception) {
                            if (callback != null) {
                                callback.onError(exception);
                            }
                            if (exception.getCode() == 102 &&
                                    "This device not connect!".equals(exception.getDescription())) {
                                // 连接断开，通知上层
                                onDisconnected(true, connectedDevice,
                                        BleManager.getInstance().getBluetoothGatt(connectedDevice), 0);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 启用蓝牙通知监听
     */
    public void enableNotify() {
        // All incoming frames from the F4 characteristic go to handleNotification; notify failures
        // are ignored.
        if (connectedDevice != null) {
            BleManager.getInstance().notify(
                    connectedDevice,
                    "2F2DFFF0-2E85-649D-3545-3586428F5DA3",
                    "2F2DFFF4-2E85-649D-3545-3586428F5DA3",
                    new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {}

                        @Override
                        public void onNotifyFailure(final BleException exception) {}

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            handleNotification(data);
                        }
                    }
            );
        }
    }

    /**
     * 禁用蓝牙通知监听
     */
    public void disableNotify() {
        // Needs connectedDevice to still be set, which is why onDisconnected calls this before
        // clearing it.
        if (connectedDevice != null) {
            BleManager.getInstance().stopNotify(
                    connectedDevice,
                    "2F2DFFF0-2E85-649D-3545-3586428F5DA3",
                    "2F2DFFF4-2E85-649D-3545-3586428F5DA3"
            );
        }
    }

    /**
     * 处理设备通知数据（核心响应解析逻辑）
     */
    private void handleNotification(final byte[] data) {
        // The sub-command byte extracted by FrameUtil picks the branch; values with no case are
        // ignored.
        byte subCommand = FrameUtil.getSubCommand(data);
        // 按子命令分发
        switch (subCommand) {
            case 0x01: // 设备信息上报
                // Needs at least 10 bytes so that index 9 exists.
                if (data.length <= 9) {
                    break;
                }
                if (data[9] == 0x02) {
                    deviceType = 2;
                } else {
                    deviceType = 1;
                }
                readDeviceVersion(data);
                break;
            case 0x03: // 吐药信息上报
                // Only frames whose command byte is 0x00 are acknowledged. After the flag-C ack is
                // written, the payload goes to the presenter handler chosen by deviceType, and
                // event 55 carries the written bytes.
                if (FrameUtil.getCommand(data) == 0x00) {
                    writeCommand(BleCommandBuilder.applyControlFlagC(data), new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (deviceType == 2) {
                                BluetoothPresenter.getInstance().handleDrugLogAhead(FrameUtil.extractPayload(data));
                            } else {
                                BluetoothPresenter.getInstance().handleDrugLog(FrameUtil.extractPayload(data));
                            }
                            EventBus.getInstance().dispatchEvent(55, o);
                        }

                        @Override
                        public void onError(BleException exception) {}
                    });
                }
                break;
            case 0x04: // 设备状态上报
                // Status reports are acknowledged only once the link is fully ready (state 2) and
                // the command byte is 0x00.
                if (connectedDevice != null && isConnected(connectedDevice.getMac()) &&
                        FrameUtil.getCommand(data) == 0x00) {
                    writeCommand(BleCommandBuilder.applyControlFlagB(data), new DataCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The payload read from offset 3 starts with a code that selects the
                            // report kind.
                            byte[] payload = FrameUtil.extractPayloadAt(data, 3);
                            if (payload == null || payload.length == 0) {
                                return;
                            }
                            if (payload[0] == 0x10 || payload[0] == 0x12) { // 电量/音量上报
                                if (deviceType == 2) {
                                    // For type 2, code 0x12 with at least 3 bytes stores
                                    // payload[2] as the battery. Example: {0x12, x, 0x55} gives
                                    // "85"; byte values above 127 print negative because byte is
                                    // signed.
                                    if (payload[0] == 0x12 && payload.length > 2) {
                                        M105BleController.getInstance().getDeviceState()
                                                .getParams().setBattery("" + payload[2]);
                                    }
                                    BluetoothPresenter.getInstance().handleBatteryOnly(payload);
                                } else {
                                    // For type 1 with more than 5 bytes, 0x10 at [0] stores [2] as
                                    // battery volume and 0x11 at [3] stores [5] as battery, as in
                                    // {0x10, _, v, 0x11, _, b}.
                                    if (payload.length > 5) {
                                        if (payload[0] == 0x10) {
                                            M105BleController.getInstance().getDeviceState()
                                                    .getParams().setBattery_volume("" + payload[2]);
                                        }
                                        if (payload[3] == 0x11) {
                                            M105BleController.getInstance().getDeviceState()
                                                    .getParams().setBattery("" + payload[5]);
                                        }
                                    }
                                    BluetoothPresenter.getInstance().handleBatteryReport(payload);
                                }
                                // Event 28 follows every 0x10 or 0x12 report, even when the
                                // payload was too short to store a value.
                                EventBus.getInstance().dispatchEvent(28, o);
                            } else if (payload[0] == 0x13) {
                                if (payload.length > 2) {
                                    // Code 0x13 forwards only payload[2] with event 56.
                                    EventBus.getInstance().dispatchEvent(56, payload[2]);
                                }
                            } else if (payload[0] >= 0x21 && payload[0] <= 0x29) {
                                // Codes 0x21–0x29 go out as event 57 and 0x61–0x69 as event 58,
                                // each with the whole payload.
                                EventBus.getInstance().dispatchEvent(57, payload);
                            } else if (payload[0] >= 0x61 && payload[0] <= 0x69) {
                                EventBus.getInstance().dispatchEvent(58, payload);
                            }
                        }

                        @Override
                        public void onError(BleException exception) {}
                    });
                }
                break;
            case (byte) 0x82: // 通用指令响应
            case (byte) 0x85:
            case (byte) 0x86:
            case (byte) 0x87:
            case (byte) 0x88:
            case (byte) 0x8A:
            case (byte) 0x8B:
            case (byte) 0x8C:
            case (byte) 0x8D:
                // Reply sub-commands stop the pending timer and record which reply arrived. A
                // command byte of 0x00 passes the whole frame to onSuccess; anything else becomes
                // an onError with code 102.
                if (commandTimer != null) {
                    commandTimer.cancel();
                }
                responseCode = subCommand;
                if (FrameUtil.getCommand(data) == 0x00) {
                    if (responseCallback != null) {
                        responseCallback.onSuccess(data);
                    }
                } else if (responseCallback != null) {
                    responseCallback.onError(new BleException(102, "Response Error") {
                    });
                }
                break;
        }
    }

    /**
     * 读取设备版本信息
     */
    private void readDeviceVersion(final byte[] notificationData) {
        // Acknowledges the 0x01 notification with a flag-A frame, then sends the stored CRC. A
        // reply whose command byte is not 0x00 drops the connection, and an accepted one parses
        // version data and starts the list reads.
        final byte[] writeData = BleCommandBuilder.applyControlFlagA(notificationData);
        writeCommand(writeData, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] json) {
                final byte[] initCmd = BleCommandBuilder.buildStringFrame(deviceState.getCrc());
                sendDelayed(MyApplication.getInstance(), initCmd, new DataCallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] response) {
                        if (FrameUtil.getCommand(response) != 0x00) {
                            M105BleController.getInstance().disconnectAndNotify();
                        } else {
                            M105BleController.getInstance().getDeviceState()
                                    .getParams().setDevice_type(notificationData[9]);

                            // 判断固件类型并解析
                            if (notificationData.length > 12 && notificationData[10] == 3) {
                                M105BleController.getInstance().getDeviceState().getParams()
                                        .setFirmware_version(((notificationData[12] & 0xF0) >> 4) + "." + (notificationData[12] & 0xF));
                                if (notificationData.length > 15) {
                                    M105BleController.getInstance().getDeviceState()
                                            .getParams().setReset(notificationData[15]);
                                }
                            } else if (notificationData.length > 15 && notificationData[13] == 3) {
                                M105BleController.getInstance().getDeviceState().getParams()
                                        .setFirmware_version(((notificationData[15] & 0xF0) >> 4) + "." + (notificationData[15] & 0xF));
                                if (notificationData.length > 18) {
                                    M105BleController.getInstance().getDeviceState()
                                            .getParams().setReset(notificationData[18]);
                                }
                            }

                            // 开始读取参数列表
                            if (paramSetBytes != null) {
                                // Cleared so that the list is rebuilt from scratch on each
                                // connect.
                                paramSetBytes = null;
                            }
                            queryParamSetCode((byte) 0x00);
                        }
                    }

                    @Override
                    public void onError(BleException exception) {}
                });
            }

            @Override
            public void onError(BleException exception) {}
        });
    }

    /**
     * 查询设备参数列表码
     */
    private void queryParamSetCode(byte paramCode) {
        // Each reply's byte 4 names the next code. A value of 0x00, 0x08 or the code just
        // requested ends the list and starts the status query; anything else is queried next.
        // Example: a query for 0x00 that gets 0x05 back queries 0x05, and a reply of 0x05 then
        // finishes.
        byte[] queryCmd = BleCommandBuilder.buildAckFrame(paramCode);
        sendDelayed(MyApplication.getInstance(), queryCmd, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                if (response == null || response.length <= 4) {
                    return;
                }
                // 判断是否继续读取或开始读取状态码
                if (response[4] == 0x00 || response[4] == 0x08) {
                    queryStatusCode((byte) 0x00);
                } else if (response[4] == paramCode) {
                    queryStatusCode((byte) 0x00);
                } else {
                    queryParamSetCode(response[4]);
                }

                // 缓存参数列表数据
                if (paramSetBytes == null) {
                    // Appends after queuing the next query; that query goes through sendDelayed,
                    // so this append runs before its reply.
                    paramSetBytes = FrameUtil.extractPayloadAt(response, 3);
                } else {
                    paramSetBytes = concatBytes(paramSetBytes, FrameUtil.extractPayloadAt(response, 3));
                }
            }

            @Override
            public void onError(BleException exception) {}
        });
    }

    /**
     * 查询设备状态码（递归查询）
     */
    private void queryStatusCode(byte statusCode) {
        // Same walk as queryParamSetCode, but the payload is appended before deciding and the
        // write uses writeWithTimeout with no 10 ms delay.
        byte[] queryCmd = BleCommandBuilder.buildSignalFrame(statusCode);
        writeWithTimeout(application, queryCmd, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                if (response == null || response.length <= 4) {
                    return;
                }
                if (statusBytes == null) {
                    statusBytes = FrameUtil.extractPayloadAt(response, 3);
                } else {
                    statusBytes = concatBytes(statusBytes, FrameUtil.extractPayloadAt(response, 3));
                }

                if (response[4] == 0x00 || response[4] == 0x08) {
                    // 状态码查询完成，读取控制及事件参数列表
                    queryParamLists();
                } else if (response[4] == statusCode) {
                    queryParamLists();
                } else {
                    queryStatusCode(response[4]);
                }
            }

            @Override
            public void onError(BleException exception) {}
        });
    }

    /**
     * 读取控制参数列表和事件参数列表，然后开始分块读取参数
     */
    private void queryParamLists() {
        // Two queries run in sequence, each replacing rather than appending its list; the second
        // one starts the setting chunk reads from offset 0.
        writeWithTimeout(application, BleCommandBuilder.buildQueryFrame(), new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                controlBytes = FrameUtil.extractPayloadAt(response, 3);
                writeWithTimeout(application, BleCommandBuilder.buildStatusFrame(), new DataCallback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] response) {
                        eventBytes = FrameUtil.extractPayloadAt(response, 3);
                        chunkOffset = 0;
                        sendParamSetChunk();
                    }

                    @Override
                    public void onError(BleException exception) {}
                });
            }

            @Override
            public void onError(BleException exception) {}
        });
    }

    /**
     * 分块发送设置参数读取指令
     */
    private void sendParamSetChunk() {
        List<Byte> commands = new ArrayList<>();
        // Requires paramSetBytes to be non-null with chunkOffset below its length. The first
        // code's mapped length sets the chunk: above 1 allows up to 2 codes, otherwise up to 4,
        // capped by what remains.
        int length = CommandLengthMap.getLength(paramSetBytes[chunkOffset]);
        int chunkSize = length > 1 ?
                (paramSetBytes.length - chunkOffset >= 2 ? 2 : paramSetBytes.length - chunkOffset) :
                (paramSetBytes.length - chunkOffset >= 4 ? 4 : paramSetBytes.length - chunkOffset);

        // 构造指令帧（不超过12字节）
        for (int i = 0; i < chunkSize; i++) {
            byte command = paramSetBytes[chunkOffset++];
            byte[] commandFrame = BleCommandBuilder.buildRawFrame(command, CommandLengthMap.getLength(command));
            // Stops when the bytes collected so far plus this code's mapped length would pass 12,
            // stepping the offset back so that this code starts the next chunk. Example: 6 codes
            // of length 1 give chunks of 4 and then 2.
            if (commands.size() + CommandLengthMap.getLength(command) > 12) {
                chunkOffset--;
                break;
            }
            for (byte c : commandFrame) {
                commands.add(c);
            }
        }

        // If nothing was collected, nothing is sent and the chain stops here.
        if (commands.size() > 0) {
            byte[] cmdBytes = new byte[commands.size()];
            for (int i = 0; i < commands.size(); i++) {
                cmdBytes[i] = commands.get(i);
            }

            writeWithTimeout(MyApplication.getInstance(), BleCommandBuilder.wrapPayloadType5(cmdBytes),
                    new DataCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] response) {
                            // When the offset reaches the end, it resets and the status phase
                            // begins; otherwise the next chunk is requested.
                            if (paramSetBytes.length == chunkOffset) {
                                chunkOffset = 0;
                                sendStatusChunk(); // 读取完参数列表，开始读取状态列表
                            } else {
                                sendParamSetChunk(); // 继续读取
                            }

                            // 缓存读取结果
                            if (batteryBytes == null) {
                                batteryBytes = FrameUtil.extractPayloadAt(response, 3);
                            } else {
                                batteryBytes = concatBytes(batteryBytes, FrameUtil.extractPayloadAt(response, 3));
                            }
                        }

                        @Override
                        public void onError(BleException exception) {}
                    });
        }
    }

    /**
     * 分块发送状态参数读取指令
     */
    private void sendStatusChunk() {
        List<Byte> commands = new ArrayList<>();
        // Same chunking rules as sendParamSetChunk, applied to statusBytes and sent with
        // wrapPayloadType7.
        int length = CommandLengthMap.getLength(statusBytes[chunkOffset]);
        int chunkSize = length > 1 ?
                (statusBytes.length - chunkOffset >= 2 ? 2 : statusBytes.length - chunkOffset) :
                (statusBytes.length - chunkOffset >= 4 ? 4 : statusBytes.length - chunkOffset);

        for (int i = 0; i < chunkSize; i++) {
            byte command = statusBytes[chunkOffset++];
            byte[] commandFrame = BleCommandBuilder.buildRawFrame(command, CommandLengthMap.getLength(command));
            if (commands.size() + CommandLengthMap.getLength(command) > 12) {
                chunkOffset--;
                break;
            }
            for (byte c : commandFrame) {
                commands.add(c);
            }
        }

        if (commands.size() > 0) {
            byte[] cmdBytes = new byte[commands.size()];
            for (int i = 0; i < commands.size(); i++) {
                cmdBytes[i] = commands.get(i);
            }

            writeWithTimeout(MyApplication.getInstance(), BleCommandBuilder.wrapPayloadType7(cmdBytes),
                    new DataCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] response) {
                            // After the last status chunk, queryBattery takes over with the
                            // current deviceType.
                            if (statusBytes.length == chunkOffset) {
                                queryBattery(deviceType); // 读取完成，查询电量
                                chunkOffset = 0;
                            } else {
                                sendStatusChunk(); // 继续读取
                            }

                            // 缓存读取结果
                            if (versionBytes == null) {
                                versionBytes = FrameUtil.extractPayloadAt(response, 3);
                            } else {
                                versionBytes = concatBytes(versionBytes, FrameUtil.extractPayloadAt(response, 3));
                            }
                        }

                        @Override
                        public void onError(BleException exception) {}
                    });
        }
    }

    /**
     * 查询设备电量/音量
     */
    private void queryBattery(final int deviceType) {
        // Asks only for codes the device listed in statusBytes: 0x12 for type 2, and 0x10 and/or
        // 0x11 otherwise. With none listed, it goes straight to onConnectionReady.
        List<Byte> commands = new ArrayList<>();

        if (deviceType == 2) { // 查询0x12
            if (hasStatusCode((byte) 0x12)) {
                byte[] cmd = BleCommandBuilder.buildCommand18((byte) 0);
                for (byte b : cmd) {
                    commands.add(b);
                }
            }
        } else { // 查询0x10/0x11
            if (hasStatusCode((byte) 0x10)) {
                byte[] cmd = BleCommandBuilder.buildCommand16((byte) 0);
                for (byte b : cmd) {
                    commands.add(b);
                }
            }
            if (hasStatusCode((byte) 0x11)) {
                byte[] cmd = BleCommandBuilder.buildCommand17((byte) 0);
                for (byte b : cmd) {
                    commands.add(b);
                }
            }
        }

        if (commands.size() > 0) {
            byte[] cmdBytes = new byte[commands.size()];
            for (int i = 0; i < commands.size(); i++) {
                cmdBytes[i] = commands.get(i);
            }

            sendDelayed(MyApplication.getInstance(), BleCommandBuilder.wrapPayloadType7(cmdBytes),
                    new DataCallback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] response) {
                            if (deviceType == 2) {
                                // Type 2 reads the battery from byte 9 of the reply frame; other
                                // types parse battery and volume through BleResponseParser.
                                if (response != null && response.length > 9) {
                                    BatteryInfo batteryInfo = new BatteryInfo();
                                    batteryInfo.setBattery(response[9]);
                                    M105BleController.getInstance().getDeviceState()
                                            .getParams().setBattery(batteryInfo.getBattery() + "");
                                }
                            } else {
                                BatteryInfo batteryInfo = BleResponseParser.parseBatteryInfo(response);
                                M105BleController.getInstance().getDeviceState()
                                        .getParams().setBattery(batteryInfo.getBattery() + "");
                                M105BleController.getInstance().getDeviceState()
                                        .getParams().setBattery_volume(batteryInfo.getVolume() + "");
                            }
                            onConnectionReady(); // 初始化完成
                        }

                        @Override
                        public void onError(BleException exception) {}
                    });
        } else {
            onConnectionReady();
        }
    }

    /**
     * 参数读取完成后发送最后一条指令并标记连接完成
     */
    private void onConnectionReady() {
        // Sends the buildTimeFrame frame last; its reply sets state 2 and fires the listener's
        // onConnectSuccess, which persists the device and runs the uploads.
        final byte[] deptCmd = BleCommandBuilder.buildTimeFrame();
        sendDelayed(MyApplication.getInstance(), deptCmd, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                connectionState = 2;
                if (connectionListener != null) {
                    connectionListener.onConnectSuccess(connectedDevice,
                            BleManager.getInstance().getBluetoothGatt(connectedDevice), 0);
                }
            }

            @Override
            public void onError(BleException exception) {}
        });
    }

    /**
     * 上报设备参数到服务器
     */
    private void uploadParams() {
        // Sends the four code lists as unsigned ints with the device id; the result handlers are
        // empty, so the outcome is discarded.
        SetParamListBean paramBean = new SetParamListBean();
        paramBean.setKang_device_id(deviceState.getParams().getKang_device_id());
        paramBean.setParam_list_set(toUnsignedInts(paramSetBytes));
        paramBean.setParam_list_status(toUnsignedInts(statusBytes));
        paramBean.setParam_list_control(toUnsignedInts(controlBytes));
        paramBean.setParam_list_event(toUnsignedInts(eventBytes));

        new ParamRequest().setParamList(paramBean, new BaseSubscriber<M105ParamBean>(MyApplication.getInstance(), false) {
            @Override
            protected void onSuccess(M105ParamBean data) {}

            @Override
            protected void showError(String error) {}

            @Override
            protected void onEmpty() {}
        });
    }

    /**
     * 处理蓝牙断开连接逻辑
     */
    private void onDisconnected(boolean isDisconnect, BleDevice device, BluetoothGatt gatt, int status) {
        // Order matters here: state is reset, notify is stopped while connectedDevice is still
        // set, the listener runs, and only then are the device and the caches cleared.
        connectionState = 0;
        connectingMac = "";
        disableNotify();

        if (connectionListener != null) {
            connectionListener.onDisconnect(isDisconnect, device, gatt, status);
        }

        // 清空设备状态
        connectedDevice = null;
        paramSetBytes = null;
        statusBytes = null;
        controlBytes = null;
        eventBytes = null;
        batteryBytes = null;
        versionBytes = null;
    }

    /**
     * 断开指定MAC设备连接
     */
    public void disconnectMac(String mac) {
        // Disconnects through a fresh BleDevice for the MAC; if that MAC is the current device,
        // disconnectAndNotify also clears it and dispatches event 39.
        BleDevice device = createBleDevice(mac);
        BleManager.getInstance().disconnect(device);
        if (connectedDevice != null && mac.equals(connectedDevice.getMac())) {
            disconnectAndNotify();
        }
    }

    /**
     * 主动断开连接
     */
    public void disconnectAndNotify() {
        // Dispatches event 39 with deviceState rather than the device, and leaves the caches as
        // they are.
        if (connectedDevice != null) {
            BleManager.getInstance().disconnect(connectedDevice);
            connectedDevice = null;
            connectionState = 0;
            EventBus.getInstance().dispatchEvent(39, deviceState);
        }
    }

    /**
     * 释放蓝牙资源
     */
    public void release() {
        // Clears the device and state before destroying the FastBLE manager.
        connectedDevice = null;
        connectionState = 0;
        BleManager.getInstance().destroy();
    }

    // ===================== 工具方法 =====================

    /**
     * 判断参数列表是否包含指定码
     */
    public boolean hasParamCode(byte code) {
        // Linear scan; returns false while the list has not been read.
        if (paramSetBytes != null) {
            for (byte b : paramSetBytes) {
                if (code == b) return true;
            }
        }
        return false;
    }

    /**
     * 判断状态列表是否包含指定码
     */
    private boolean hasStatusCode(byte code) {
        if (statusBytes != null) {
            for (byte b : statusBytes) {
                if (code == b) return true;
            }
        }
        return false;
    }

    /**
     * 转换字节数组为无符号整数数组
     */
    public int[] toUnsignedInts(byte[] bytes) {
        // Masking with 0xFF maps the signed range to 0–255, so -1 becomes 255; bytes must be
        // non-null.
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    /**
     * 拼接字节数组
     */
    public static byte[] concatBytes(byte[] array1, byte[] array2) {
        // The result is array1 followed by array2, and neither input may be null.
        byte[] result = new byte[array1.length + array2.length];
        System.arraycopy(array1, 0, result, 0, array1.length);
        System.arraycopy(array2, 0, result, array1.length, array2.length);
        return result;
    }

    /**
     * 创建BleDevice实例
     */
    public BleDevice createBleDevice(String mac) {
        // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for a malformed
        // address; the BleDevice gets rssi 0 and no scan record.
        BluetoothDevice bluetoothDevice = BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(mac);
        return new BleDevice(bluetoothDevice, 0, null, 0);
    }

    // ===================== Getter方法 =====================

    public byte[] getBatteryBytes() {
        return batteryBytes;
    }

    public byte[] getVersionBytes() {
        return versionBytes;
    }

    public BluetoothCommands getDeviceState() {
        return deviceState;
    }

    public void updateBatteryBytes(byte store, int index, byte[] value) {
        // Finds the first byte equal to store, then overwrites the count given by index of bytes
        // from value, starting two positions after it. Example: {0x05, 0x01, 0xAA}, store 0x05 and
        // index 1 replace position 2 with value[0].
        int pos = ByteConverter.indexOfBytes(batteryBytes, new byte[]{store}, 0);
        if (pos != -1) {
            for (int i = 0; i < index; i++) {
                batteryBytes[pos + 2 + i] = value[i];
            }
        }
    }

    public void updateVersionBytes(byte code, int length, byte[] value) {
        // Same in-place patch as updateBatteryBytes, applied to versionBytes, with length as the
        // count.
        int pos = ByteConverter.indexOfBytes(versionBytes, new byte[]{code}, 0);
        if (pos != -1) {
            for (int i = 0; i < length; i++) {
                versionBytes[pos + 2 + i] = value[i];
            }
        }
    }
}
