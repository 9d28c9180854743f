/*
 * Loads M105 parameters for a device name and code, and binds an equipment id to a device name,
 * both through one EquipmentParamApi, for an M105ParamView. Each method returns after hideLoading
 * when the view is inactive. A fetched parameter bean is shown with showM105Param, error text goes
 * to showMessage, and empty replies are ignored.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.api.EquipmentParamApi;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.M105ParamBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.view.activity.M105ParamView;

public class M105Presenter extends BasePresenter<M105ParamView> {

    private Context context;
    private EquipmentParamApi m105Model;

    public M105Presenter(Context context) {
        this.context = context;
        this.m105Model = new EquipmentParamApi();
    }

    public void fetchM105Param(String deviceName, String code) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        m105Model.getM105Param(deviceName, code, new BaseSubscriber<M105ParamBean>(context, true) {
            @Override
            protected void onSuccess(M105ParamBean t) {
                view.showM105Param(t);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }

    public void bindEquipment(int equipmentId, String deviceName) {
        if (!view.isActive()) {
            view.hideLoading();
            return;
        }
        // The anonymous subscriber captures deviceName, so on success the view shows the name this
        // call sent; the returned EquipmentBean is not read.
        m105Model.getEquipment(equipmentId, deviceName, new BaseSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean t) {
                view.showDeviceName(deviceName);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String message) {
                view.showMessage(message);
            }
        });
    }
}
