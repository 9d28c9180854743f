/*
 * Drives a DeviceListView from DeviceListApi with two loads: a device list, which is shown on
 * success, and a JSON list whose outcome only ends in onDeviceListEmpty. Both skip the request and
 * hide loading when the view is inactive, and both send error text to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DeviceListApi;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.DeviceListView;

import java.util.List;

public class DevicePresenter extends BasePresenter<DeviceListView> {
    private DeviceListApi deviceApi = new DeviceListApi();
    private Context context;

    public DevicePresenter(Context context) {
        this.context = context;
    }

    public void loadDevices(String deviceList) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        deviceApi.getDevices(deviceList, new BaseSubscriber<List<DeviceBean>>(context, true) {
            @Override
            protected void onSuccess(List<DeviceBean> deviceBeans) {
                view.showDevices(deviceBeans);
            }

            // An empty device list detaches the view rather than showing an empty list.
            @Override
            protected void onEmpty() {
                view.detachView();
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });


    }

    public void loadJsonList(int deviceList) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        deviceApi.getJsonList(deviceList, new BaseSubscriber<List<JsonBean>>(context, true) {
            // The returned list is not read, so success and empty results make the same
            // onDeviceListEmpty call.
            @Override
            protected void onSuccess(List<JsonBean> deviceBeans) {
                view.onDeviceListEmpty();
            }

            @Override
            protected void onEmpty() {
                view.onDeviceListEmpty();

            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }
        });
    }
}
