/*
 * Wraps the binding and follow calls of ApiService: the followed list, binding and updating a
 * device member, and registering a device. Each method passes the shared static accessToken and
 * uid read by the BaseRequest constructor. It composes resultTransformer, then routes errors
 * through tokenErrorHandler before subscribing the caller.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MyAttentionBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.util.DeviceInfo;

import java.util.List;

public class BindingRequest extends BaseRequest {
    private ApiService apiService;

    public BindingRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchFollowedList(BaseSubscriber<List<MyAttentionBean>> subscriber) {
        // Passes the literal 1 as the first argument; PatientRequest2.fetchAttentionList calls the
        // same endpoint with 0.
        apiService.getPatientsByUid(1,accessToken,uid)
                .compose(ResultTransformers.<List<MyAttentionBean>>resultTransformer())
                .onErrorResumeNext(ResultTransformers.<List<MyAttentionBean>>tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void bindEquipment(String id, String aid,BaseSubscriber<EquipmentBean> subscriber) {
        // Also sends the phone's model and brand from DeviceInfo alongside the two ids.
        apiService.bundleDevice(id, aid, accessToken, DeviceInfo.getDeviceModel(), DeviceInfo.getBrand(), uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void updateEquipment(int id, int aid, String  startDate, String  endDate, String  name, int dose, BaseSubscriber<EquipmentBean> subscriber) {
        // Arguments are forwarded unchanged; the dates and name go as strings without any checks
        // here.
        apiService.handleDeviceMember(id, aid, startDate, endDate, name, dose, accessToken,  uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void registerEquipment(String mac, String name,String id, BaseSubscriber<EquipmentBean> subscriber) {
        apiService.bindKangDevice(mac, name,id,accessToken,uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
