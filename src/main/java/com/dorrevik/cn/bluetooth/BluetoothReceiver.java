/*
 * Receives broadcasts and reads the Bluetooth adapter's EXTRA_STATE int, which defaults to
 * Integer.MIN_VALUE when the extra is absent.
 */
package com.dorrevik.cn.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
    }
}
