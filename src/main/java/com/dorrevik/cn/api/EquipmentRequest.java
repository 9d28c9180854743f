/*
 * Requests the device list for the current user and the plan for one device, forwarding the static
 * token and uid set by BaseRequest. Results and errors reach the caller's subscriber after
 * resultTransformer and tokenErrorHandler. MedicationRequest issues the same two calls.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class EquipmentRequest extends BaseRequest {
    private ApiService apiService;

    public EquipmentRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchEquipment(BaseSubscriber<List<EquipmentBean>> subscriber) {
        apiService.getDeviceListByUid(accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void fetchMedication(int did, int pid, BaseSubscriber<MedicationBean> subscriber) {
        // did and pid are passed to getDevicePlan in that order, ahead of the shared token and
        // uid.
        apiService.getDevicePlan(did,pid , accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
