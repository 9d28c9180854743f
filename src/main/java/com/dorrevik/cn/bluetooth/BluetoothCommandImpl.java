/*
 * Implements BluetoothCommands by turning each request into a byte frame through BleCommandBuilder
 * and handing it to one M105BleController, whose DataCallback replies are forwarded to the
 * caller's callback. There are two send paths. The 80–83 commands and the bitmask frame pass
 * through wrapPayloadType6 before sending, while the TLV frames and the empty frame go out as
 * built. TLV sends report errors through ResultCallback as a code plus a message; the others pass
 * the BleException through. The class also keeps an address, a check code and one ParamBean, which
 * it stores and returns but does not read when sending.
 */
package com.dorrevik.cn.bluetooth;

import android.app.Activity;
import android.util.Log;

import com.clj.fastble.exception.BleException;
import com.dorrevik.cn.bean.ParamBean;

import java.util.List;
import java.util.Map;

/**
 * 蓝牙命令实现类，提供通过 Activity 发送蓝牙指令并回调结果的能力。
 */
public class BluetoothCommandImpl implements BluetoothCommands {
    /**
     * Every command in this class goes through this one controller; only the constructor assigns
     * it.
     */
    private M105BleController bleManager; // 蓝牙管理器实例
    private String address;
    /**
     * Created once per instance, and getParams returns this same object each time, so a caller
     * that changes it changes what every later caller sees.
     */
    private ParamBean params;
    private String crc;
    /**
     * 构造函数
     *
     * @param bleManager 蓝牙管理器实例
     */
    public BluetoothCommandImpl(M105BleController bleManager){
        this.bleManager = bleManager;
        this.params = new ParamBean();
    }


    /**
     * The address is only stored; no send method in this class reads it, so setting it does not by
     * itself redirect commands.
     */
    @Override
    public void setAddress(String address){
        this.address = address;
    }


    @Override
    public void sendCommand82(Activity activity, int item, DataCallback callback) {
        // The int item is narrowed to one byte, so only its low 8 bits reach the frame: 5 stays 5,
        // 200 becomes (byte) -56 and 256 becomes 0. The built payload is then wrapped by
        // sendWrapped before sending.
        byte[] commandBytes = BleCommandBuilder.buildCommand82((byte) item);
        sendWrapped(activity, commandBytes, callback);
    }

    @Override
    public void sendCommand81(Activity activity, int item, DataCallback callback) {
        byte[] commandBytes = BleCommandBuilder.buildCommand81((byte) item);
        sendWrapped(activity,commandBytes, callback);
    }

    @Override
    public void sendCommand80(Activity activity, int item, DataCallback callback) {
        byte[] commandBytes = BleCommandBuilder.buildCommand80((byte) item);
        sendWrapped(activity, commandBytes, callback);
    }

    @Override
    public ParamBean getParams() {
        return params;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getCrc() {
        return crc;
    }

    @Override
    public void setCrc(String crc) {
        this.crc = crc;
    }

    @Override
    public void sendCommand83(Activity activity, int item, DataCallback callback) {
        byte[] commandBytes = BleCommandBuilder.buildCommand83((byte) item);
        sendWrapped(activity, commandBytes, callback);
    }

    /**
     * Every map in dataList must hold a Byte under the key "size". A missing key fails with
     * NullPointerException when it is unboxed, and another type fails with ClassCastException. For
     * example, sizes 1 and 4 give (1+2)+(4+2) = 9, and an empty list gives 0. Sizes are signed
     * bytes, so (byte) 0x80 counts as -128.
     */
    @Override
    public void sendTlvType5(Activity activity, List<Map<String, Object>> dataList, boolean need, ResultCallback callback) {
        int length = 0;
        // 遍历list数据，累加每项的 size 加 2 字节
        for (int i = 0; i < dataList.size(); i++) {
            Byte size = (Byte) dataList.get(i).get("size");
            length += size + 2;
        }

        // The frame is sent as built, without wrapPayloadType6, unlike the 80–83 commands; need is
        // passed to the builder unchanged.
        byte[] commandBytes = BleCommandBuilder.buildTlvFrame((byte) 0x05, length, dataList, need);

        bleManager.sendCommand(activity, commandBytes, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(BleException exception) {
                // ResultCallback carries no exception object, so the BleException is flattened
                // into its code and a message prefixed with "Response Error :". A null callback
                // silently drops the result.
                if (callback != null) callback.onError(exception.getCode(), "Response Error :" + exception.getDescription());
            }
        });
    }

    /**
     * Same length sum, unwrapped send and error mapping as sendTlvType5; only the type byte 0x06
     * differs.
     */
    @Override
    public void sendTlvType6(Activity activity, List<Map<String, Object>> dataList, boolean need, ResultCallback callback) {
        int length = 0;
        // 遍历list数据，累加每项的 size 加 2 字节
        for (int i = 0; i < dataList.size(); i++) {
            Byte size = (Byte) dataList.get(i).get("size");
            length += size + 2;
        }

        byte[] commandBytes = BleCommandBuilder.buildTlvFrame((byte) 0x06, length, dataList, need);

        bleManager.sendCommand(activity, commandBytes, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(BleException exception) {
                if (callback != null) callback.onError(exception.getCode(), "Response Error :" + exception.getDescription());
            }
        });
    }

    /**
     * Identical to sendTlvType5 apart from the type byte 0x08 and a debug log on success.
     */
    @Override
    public void sendTlvType8(Activity activity, List<Map<String, Object>> dataList, boolean need, ResultCallback callback) {
        int length = 0;
        // 遍历list数据，累加每项的 size 加 2 字节
        for (int i = 0; i < dataList.size(); i++) {
            Byte size = (Byte) dataList.get(i).get("size");
            length += size + 2;
        }

        byte[] commandBytes = BleCommandBuilder.buildTlvFrame((byte) 0x08, length, dataList, need);

        bleManager.sendCommand(activity, commandBytes, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                Log.d("BluetoothCommand","generalControl onResponseSuccess");
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(BleException exception) {
                if (callback != null) callback.onError(exception.getCode(), "Response Error :" + exception.getDescription());
            }
        });
    }

    /**
     * 封装后发送蓝牙命令，并回调蓝牙响应数据。
     *
     * @param activity     当前 activity
     * @param commandBytes 命令数据
     * @param callback     响应数据回调
     */
    private void sendWrapped(Activity activity, byte[] commandBytes, DataCallback callback) {
        // The wrapping is done here, so every caller of sendWrapped sends the output of
        // wrapPayloadType6 rather than its own bytes. The response bytes reach the callback
        // unchanged.
        bleManager.sendCommand(activity, BleCommandBuilder.wrapPayloadType6(commandBytes), new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(BleException exception) {
                if (callback != null) callback.onError(exception);
            }
        });
    }

    /**
     * 直接发送蓝牙命令，并回调蓝牙响应数据。
     *
     * @param activity     当前 activity
     * @param commandBytes 命令数据
     * @param callback     响应数据回调
     */
    private void sendRaw(Activity activity, byte[] commandBytes, DataCallback callback) {
        // Differs from sendWrapped only in skipping wrapPayloadType6; both tolerate a null
        // callback.
        bleManager.sendCommand(activity, commandBytes, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(BleException exception) {
                if (callback != null) callback.onError(exception);
            }
        });
    }

    @Override
    public void sendBitmask(Activity activity, int itemId, String settingValue, boolean enable, int[] rowSequences, DataCallback callback) {
        // settingValue must look like "min:max" with two decimal integers, e.g. "8:20" gives min 8
        // and max 20. A string without a colon throws ArrayIndexOutOfBoundsException, and
        // non-numeric parts throw NumberFormatException. Text after a second colon is ignored.
        String[] parts = settingValue.split(":");
        int min = Integer.parseInt(parts[0]);
        int max = Integer.parseInt(parts[1]);
        // The fifth builder argument is always true here; enable and rowSequences are forwarded
        // unchanged.
        byte[] commandBytes = BleCommandBuilder.buildBitmaskFrame(itemId, min,max, enable, true, rowSequences);
        sendWrapped(activity, commandBytes, callback);
    }

    @Override
    public void sendEmptyFrame(Activity activity, DataCallback callback) {
        // Unlike the bitmask and 80–83 frames, the empty frame is sent without the
        // wrapPayloadType6 step.
        byte[] commandBytes = BleCommandBuilder.buildEmptyFrame();
        sendRaw(activity, commandBytes, callback);
    }
}
