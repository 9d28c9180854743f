/*
 * Loads the list of devices that can be added and shows it on an AddDeviceView, or shows the error
 * text on failure.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.DeviceRequest;
import com.dorrevik.cn.bean.AddDeviceBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.AddDeviceView;

import java.util.List;

public class AddDevicePresenter extends BasePresenter<AddDeviceView> {
    private DeviceRequest addDeviceApi = new DeviceRequest();
    private Context context;

    public AddDevicePresenter(Context context) {
        this.context = context;
    }

    public void loadAddDevices() {
        // If the view is no longer active, the loading indicator is hidden and no request is made.
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        addDeviceApi.fetchAddableDevices(new BaseSubscriber<List<AddDeviceBean>>(context, true) {
            @Override
            protected void onSuccess(List<AddDeviceBean> addDeviceBeans) {
                view.showAddDevices(addDeviceBeans);
            }

            @Override
            protected void showError(String msg) {
                view.showMessage(msg);
            }

            // An empty result makes no view call here.
            @Override
            protected void onEmpty() {

            }
        });

    }
}
