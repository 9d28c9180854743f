// Stand-in for FastBle's BleDevice: a Bluetooth device known by its MAC address.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;

    /**
     * Only the BluetoothDevice is kept; the rssi, scan record and timestamp are dropped, unlike
     * FastBle's BleDevice, which stores them.
     */
    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
    }

    public String getMac() {
        return device.getAddress();
    }
}
