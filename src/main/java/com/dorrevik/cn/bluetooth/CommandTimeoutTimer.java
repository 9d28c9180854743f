/*
 * Counts down after a BLE command is sent. While the held context is alive and M105BleController's
 * responseCode is still 0, each tick runs timeoutAction on the main thread, and the finish reports
 * a code-100 BleException to the callback once. A nonzero responseCode silences both, and the weak
 * reference keeps the timer from holding the context alive.
 */
package com.dorrevik.cn.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.clj.fastble.exception.BleException;

import java.lang.ref.WeakReference;

public class CommandTimeoutTimer extends CountDownTimer {
    private WeakReference<Context> contextRef;
    private DataCallback callback;
    private Runnable timeoutAction;

    public CommandTimeoutTimer(long millisInFuture, long countDownInterval,
                               Context context, DataCallback callback, Runnable timeoutAction) {
        super(millisInFuture, countDownInterval);
        contextRef = new WeakReference<>(context);
        this.callback = callback;
        this.timeoutAction = timeoutAction;
    }

    @Override
    public void onFinish() {
        if (contextRef.get() != null
                && M105BleController.getInstance().responseCode == 0) {
            // For an Activity nothing is reported once it is finishing; other contexts need only a
            // non-null callback.
            if (contextRef.get() instanceof Activity) {
                if (!((Activity) contextRef.get()).isFinishing() && callback != null) {
                    callback.onError(new BleException(100, "Send command time out") {});
                }
            } else {
                if (callback != null) {
                    callback.onError(new BleException(100, "Send command time out") {});
                }
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (contextRef.get() != null
                && M105BleController.getInstance().responseCode == 0) {
            if (contextRef.get() instanceof Activity) {
                if (!((Activity) contextRef.get()).isFinishing()) {
                    ((Activity) contextRef.get()).runOnUiThread(timeoutAction);
                }
            } else {
                // A plain Context has no runOnUiThread, so the action is posted to a Handler on
                // the context's main looper.
                new Handler(contextRef.get().getMainLooper()).post(timeoutAction);
            }
        }
    }
}
