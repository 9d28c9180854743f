/*
 * Connection-lifecycle hooks that a subclass must all implement: connect start, failure with a
 * BleException, success with the GATT and status, and disconnect with an active-disconnect flag.
 */
package com.dorrevik.cn.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleCallback {
    public abstract void onStartConnect(BleDevice device);
    public abstract void onConnectFailure(BleDevice device,BleException exception);
    public abstract void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status);
    public abstract void onDisconnect(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
