/*
 * Shows short or long toasts from text or from a string resource id, creating a new Toast on each
 * call. Toast.makeText needs a thread with a Looper, so these helpers are meant for the main
 * thread. Resource ids resolve in the application's configuration.
 */
package com.dorrevik.cn.util;

import android.widget.Toast;

import com.dorrevik.cn.MyApplication;

/**
 * Toasts shown with the application context, so they need no activity.
 */
public class ToastUtils {

    public static void showShortToast(CharSequence text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int resId) {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
