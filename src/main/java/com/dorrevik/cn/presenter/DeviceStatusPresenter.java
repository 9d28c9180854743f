/*
 * Fetches the status of one device by numeric id through DeviceStatusApi and shows it on a
 * DeviceStatusView, with errors routed to showMessage. The view must be attached and active. An
 * inactive view only has its loading hidden.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.DeviceStatusApi;
import com.dorrevik.cn.view.activity.DeviceStatusView;

public class DeviceStatusPresenter extends BasePresenter<DeviceStatusView> {

    private DeviceStatusApi repository;
    private Context context;

    public DeviceStatusPresenter(Context context) {
        repository = new DeviceStatusApi();
        this.context = context;
    }

    public void loadDeviceStatus(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // onEmpty does nothing here, leaving the view as it is.
        repository.getDeviceStatus(id, new BaseSubscriber<DeviceStatusBean>(context,true) {
            @Override
            protected void onSuccess(DeviceStatusBean bean) {
                view.showDeviceStatus(bean);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                view.showMessage(str);
            }
        });
    }

}
