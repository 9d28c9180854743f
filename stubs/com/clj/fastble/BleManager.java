// Stand-in for FastBle's BleManager: there is no Bluetooth stack. Devices are in-process peripherals
// put in range by MAC with setPeripheral(); connect succeeds only for such a MAC (else onConnectFail),
// write() hands the bytes to the peripheral, and what the peripheral sends with sendNotification()
// reaches the BleNotifyCallback registered for that characteristic. Callbacks run on the main looper.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BleManager {

    /** A device on the other end of the link, written by tests. */
    public interface Peripheral {
        /** The app switched on notifications for this characteristic. */
        void onNotifyEnabled(String serviceUuid, String characteristicUuid);

        /** The app wrote these bytes to this characteristic. */
        void onWrite(String serviceUuid, String characteristicUuid, byte[] data);
    }

    private static final BleManager instance = new BleManager();
    private static final Map<String, Peripheral> peripherals = new HashMap<>();

    private final Map<String, BleGattCallback> gattCallbacks = new HashMap<>();
    private final Map<String, BleDevice> connectedDevices = new HashMap<>();
    private final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();

    public static BleManager getInstance() {
        return instance;
    }

    /** Puts a peripheral in range under this MAC, or (null) takes it away, which drops its link. */
    public static void setPeripheral(String mac, Peripheral peripheral) {
        if (peripheral != null) {
            peripherals.put(mac, peripheral);
            return;
        }
        peripherals.remove(mac);
        final BleGattCallback callback = instance.gattCallbacks.get(mac);
        if (callback != null) {
            final BleDevice device = instance.connectedDevices.get(mac);
            instance.drop(mac);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onDisConnected(false, device, null, 0);
                }
            });
        }
    }

    /** The peripheral at this MAC sends these bytes on this characteristic. */
    public static void sendNotification(String mac, String serviceUuid, String characteristicUuid, final byte[] data) {
        final String key = key(mac, serviceUuid, characteristicUuid);
        post(new Runnable() {
            @Override
            public void run() {
                BleNotifyCallback callback = instance.notifyCallbacks.get(key);
                if (callback != null) {
                    callback.onCharacteristicChanged(data);
                }
            }
        });
    }

    public void init(Application application) {
    }

    public void enableLog(boolean enable) {
    }

    /**
     * Always true in this stub; FastBle's BleManager checks whether the device supports Bluetooth
     * LE.
     */
    public boolean isSupportBle() {
        return true;
    }

    /**
     * Always true in this stub; FastBle's BleManager reports whether the Bluetooth adapter is
     * switched on.
     */
    public boolean isBlueEnable() {
        return true;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Always null in this stub, unlike FastBle, which returns the BluetoothGatt of a connected
     * device.
     */
    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        return null;
    }

    public BluetoothGatt connect(final BleDevice device, final BleGattCallback callback) {
        callback.onStartConnect();
        post(new Runnable() {
            @Override
            public void run() {
                String mac = device.getMac();
                if (peripherals.containsKey(mac)) {
                    gattCallbacks.put(mac, callback);
                    connectedDevices.put(mac, device);
                    callback.onConnectSuccess(device, null, 0);
                } else {
                    callback.onConnectFail(device, new BleException(101, "No device in range with this MAC") {
                    });
                }
            }
        });
        // Returns null even when the connection succeeds, whereas FastBle returns the
        // BluetoothGatt it opens.
        return null;
    }

    public void disconnect(final BleDevice device) {
        final BleGattCallback callback = gattCallbacks.get(device.getMac());
        if (callback != null) {
            drop(device.getMac());
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onDisConnected(true, device, null, 0);
                }
            });
        }
    }

    public void destroy() {
        gattCallbacks.clear();
        connectedDevices.clear();
        notifyCallbacks.clear();
    }

    public void write(BleDevice device, final String serviceUuid, final String characteristicUuid, final byte[] data,
                      final BleWriteCallback callback) {
        final Peripheral peripheral = peripherals.get(device.getMac());
        if (peripheral == null || !gattCallbacks.containsKey(device.getMac())) {
            callback.onWriteFailure(notConnected());
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The whole array is reported as one packet, 1 of 1, whatever its length; FastBle
                // by default splits writes longer than 20 bytes and reports each packet.
                callback.onWriteSuccess(1, 1, data);
                peripheral.onWrite(serviceUuid, characteristicUuid, data);
            }
        });
    }

    public void notify(BleDevice device, final String serviceUuid, final String characteristicUuid,
                       final BleNotifyCallback callback) {
        final Peripheral peripheral = peripherals.get(device.getMac());
        if (peripheral == null || !gattCallbacks.containsKey(device.getMac())) {
            callback.onNotifyFailure(notConnected());
            return;
        }
        notifyCallbacks.put(key(device.getMac(), serviceUuid, characteristicUuid), callback);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
                peripheral.onNotifyEnabled(serviceUuid, characteristicUuid);
            }
        });
    }

    public boolean stopNotify(BleDevice device, String serviceUuid, String characteristicUuid) {
        return notifyCallbacks.remove(key(device.getMac(), serviceUuid, characteristicUuid)) != null;
    }

    private void drop(String mac) {
        gattCallbacks.remove(mac);
        connectedDevices.remove(mac);
        for (Iterator<String> it = notifyCallbacks.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith(mac + "/")) {
                it.remove();
            }
        }
    }

    private static BleException notConnected() {
        return new BleException(102, "This device not connect!") {
        };
    }

    private static String key(String mac, String serviceUuid, String characteristicUuid) {
        return mac + "/" + serviceUuid.toUpperCase() + "/" + characteristicUuid.toUpperCase();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
