/*
 * Typed on ReadOnlyView; the constructor creates a DeviceStatusApi2 without keeping it, and the
 * class adds no methods.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DeviceStatusApi2;
import com.dorrevik.cn.view.activity.ReadOnlyView;

public class HomePresenter extends BasePresenter<ReadOnlyView> {

    public HomePresenter(Context context) {
        new DeviceStatusApi2();
    }

}
