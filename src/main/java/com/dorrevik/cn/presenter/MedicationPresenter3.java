/*
 * Loads medication data for an id and type, and an equipment list, through EquipmentRequest for a
 * MedicationEquipmentView. Both loaders skip the request while the view is inactive. They differ
 * in error handling. loadMedication sends errors whose text contains BEGIN_ARRAY to detachView
 * instead of showMessage, while loadEquipments shows every error.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.EquipmentRequest;
import com.dorrevik.cn.view.activity.MedicationEquipmentView;

import java.util.List;

public class MedicationPresenter3 extends BasePresenter<MedicationEquipmentView> {

    private EquipmentRequest repository;
    private Context context;

    public MedicationPresenter3(Context context) {
        repository = new EquipmentRequest();
        this.context = context;
    }

    public void loadMedication(int id,int type) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.fetchMedication(id, type, new BaseSubscriber<MedicationBean>(context,true) {
            @Override
            protected void onSuccess(MedicationBean bean) {
                view.showMedication(bean);
            }

            @Override
            protected void onEmpty() {

            }

            @Override
            protected void showError(String str) {
                // an array-parse error is not shown as a message
                if (str.contains("BEGIN_ARRAY")){
                    view.detachView();
                }else {
                    view.showMessage(str);
                }
            }
        });
    }

    public void loadEquipments() {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.fetchEquipment(new BaseSubscriber<List<EquipmentBean>>(context,true) {
            @Override
            protected void onSuccess(List<EquipmentBean> bean) {
                // The equipment list is passed on as received, and an empty result calls no view
                // method.
                view.showEquipmentList(bean);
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
