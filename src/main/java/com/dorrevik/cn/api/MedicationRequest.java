package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class MedicationRequest extends BaseRequest {
    private DorreVikApi apiService;

    public MedicationRequest() {
        apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

    public void fetchEquipmentList(BaseSubscriber<List<EquipmentBean>> subscriber) {
        apiService.getDeviceListByUid(accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void fetchMedicationById(int deviceId, int medicationId, BaseSubscriber<MedicationBean> subscriber) {
        apiService.getDevicePlan(deviceId, medicationId, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void saveMedication(int deviceId, int medicationId, int pidPos, int stockPos, String dose, String unit, int takeTime, BaseSubscriber<MedicationBean> subscriber) {
        apiService.modifyDevicePlan(deviceId, medicationId, pidPos, stockPos, dose, unit, takeTime, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }

    public void fetchMedicationJson(int did, int pid, BaseSubscriber<JsonBean> subscriber) {
        apiService.editAlarmStatus(did, pid, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }
}
