/*
 * One-shot timer per device: the total time and the tick interval are both the given duration, and
 * ticks do nothing. On finish, the device is disconnected through M105BleController if it is not
 * connected by then. Like any CountDownTimer, it runs only after start() is called.
 */
package com.dorrevik.cn.bluetooth;

import android.os.CountDownTimer;

public class CountdownRetryTimer extends CountDownTimer {
    private String deviceId;

    // 构造函数：传入总时长及设备地址
    public CountdownRetryTimer(long millisInFuture, String deviceId) {
        super(millisInFuture, millisInFuture);
        this.deviceId = deviceId;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if(!M105BleController.getInstance().isConnected(deviceId)){
            M105BleController.getInstance().disconnectMac(deviceId);
        }
    }
}
