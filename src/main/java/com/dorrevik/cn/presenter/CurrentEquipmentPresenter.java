/*
 * Loads the equipment currently tied to a patient id through PatientRequest2 and hands the list to
 * a CurrentEquipmentView. The request is only made while the view is active. Otherwise the view's
 * loading is hidden and the method returns.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.CurrentEquipmentBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.PatientRequest2;
import com.dorrevik.cn.view.activity.CurrentEquipmentView;

import java.util.List;

public class CurrentEquipmentPresenter extends BasePresenter<CurrentEquipmentView> {

    private PatientRequest2 repository;
    private Context context;

    public CurrentEquipmentPresenter(Context context) {
        repository = new PatientRequest2();
        this.context = context;
    }

    public void loadCurrentEquipments(int patientId) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // The list is forwarded as received, and an empty result triggers no view call.
        repository.fetchCurrentEquipment(patientId, new BaseSubscriber<List<CurrentEquipmentBean>>(context,true) {
            @Override
            protected void onSuccess(List<CurrentEquipmentBean> bean) {
                view.showCurrentEquipments(bean);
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
