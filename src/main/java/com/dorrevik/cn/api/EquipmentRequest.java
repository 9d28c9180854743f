package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class EquipmentRequest extends BaseRequest {
    private DorreVikApi apiService;

    public EquipmentRequest() {
        apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

    public void fetchEquipment(BaseSubscriber<List<EquipmentBean>> subscriber) {
        apiService.getDeviceListByUid(accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void fetchMedication(int did, int pid, BaseSubscriber<MedicationBean> subscriber) {
        apiService.getDevicePlan(did,pid , accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }
}
