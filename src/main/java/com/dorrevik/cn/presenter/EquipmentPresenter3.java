/*
 * Drives an equipment-attention screen through BindingRequest with four calls: registering a
 * device, updating a device, reading the followed-device list and looking up a device by duid and
 * bcode. Every method follows the same shape. When the view is inactive it calls hideLoading and
 * returns; otherwise it issues the request, maps success to one view call and sends errors to
 * showMessage. Both write paths end in clearEquipment on success and discard the response, so the
 * view does not learn which one ran.
 */
package com.dorrevik.cn.presenter;

import android.content.Context;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.api.BindingRequest;
import com.dorrevik.cn.view.activity.EquipmentAttentionView;

import java.util.List;

public class EquipmentPresenter3 extends BasePresenter<EquipmentAttentionView> {

    private BindingRequest repository;
    private Context context;

    public EquipmentPresenter3(Context context) {
        repository = new BindingRequest();
        this.context = context;
    }

    /**
     * Calls registerEquipment, not the repository's updateEquipment. The int id is turned into its
     * decimal string, for example 42 becomes "42", because that call receives the id as a String.
     */
    public void updateEquipment(int id,String duid,String tagName) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.registerEquipment(String.valueOf(id), duid, tagName, new BaseSubscriber<EquipmentBean>(context,true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.clearEquipment();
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

    /**
     * Calls the repository's updateEquipment with all six arguments in the order they are
     * received, so it needs both a record id and a userId.
     */
    public void addEquipment(int id,int userId,String duid,String imei,String tagName,int type) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        repository.updateEquipment(id, userId, duid, imei, tagName, type,new BaseSubscriber<EquipmentBean>(context,true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.clearEquipment();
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

    public void loadAttentionList() {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // The followed list is shown as received. An empty result makes no view call, unlike the
        // list loader in MyAttentionPresenter.
        repository.fetchFollowedList(new BaseSubscriber<List<MyAttentionBean>>(context,true) {
            @Override
            protected void onSuccess(List<MyAttentionBean> bean) {
                view.showAttentionList(bean);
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

    public void loadEquipment(String duid,String bcode) {
        if (!view.isActive()){
            view.hideLoading();
            return;
        }
        // Calls bindEquipment with duid and bcode, and passes the returned bean to showEquipment
        // instead of clearing.
        repository.bindEquipment(duid, bcode, new BaseSubscriber<EquipmentBean>(context,true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.showEquipment(bean);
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
