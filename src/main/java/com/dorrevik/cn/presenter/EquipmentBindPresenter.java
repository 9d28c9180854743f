/*
 * Reads and renames one device by id through DeviceInfoApi for an EquipmentDetailView.
 * loadEquipmentDetail shows the returned EquipmentBean. renameEquipment sends the new name and, on
 * success, reports that name back rather than anything from the response. Both skip the request
 * when the view is inactive and route errors to showMessage.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.DeviceInfoApi;
import com.dorrevik.cn.view.activity.EquipmentDetailView;

public class EquipmentBindPresenter extends BasePresenter<EquipmentDetailView> {

    private DeviceInfoApi repository;
    private Context context;

    public EquipmentBindPresenter(Context context) {
        repository = new DeviceInfoApi();
        this.context = context;
    }

    public void loadEquipmentDetail(int id) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.getDeviceInfo(id, new BaseSubscriber<EquipmentBean>(context,true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.showEquipmentDetail(bean);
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

    public void renameEquipment(int id, String name) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // name is captured by the anonymous subscriber, so the value given to showMessage2 is
        // exactly what the caller sent. For example, renameEquipment(3, "Bedroom") shows "Bedroom"
        // whatever the response holds.
        repository.getDeviceInfoByName(id, name, new BaseSubscriber<EquipmentBean>(context,true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.showMessage2(name);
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
