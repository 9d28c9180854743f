/*
 * Fetches the user's device list, reads and saves a device plan, and fetches a JsonBean for a
 * device and plan pair. All of these go through ApiService with the shared static token and uid.
 * Every call composes resultTransformer and then tokenErrorHandler before handing results or
 * errors to the caller's subscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class MedicationRequest extends BaseRequest {
    private ApiService apiService;

    public MedicationRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchEquipmentList(BaseSubscriber<List<EquipmentBean>> subscriber) {
        apiService.getDeviceListByUid(accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void fetchMedicationById(int deviceId, int medicationId, BaseSubscriber<MedicationBean> subscriber) {
        // Same getDevicePlan call as EquipmentRequest.fetchMedication, with deviceId and
        // medicationId in its first two positions.
        apiService.getDevicePlan(deviceId, medicationId, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void saveMedication(int deviceId, int medicationId, int pidPos, int stockPos, String dose, String unit, int takeTime, BaseSubscriber<MedicationBean> subscriber) {
        // All plan fields go as separate arguments in this order; dose and unit are strings and
        // are not validated here.
        apiService.modifyDevicePlan(deviceId, medicationId, pidPos, stockPos, dose, unit, takeTime, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void fetchMedicationJson(int did, int pid, BaseSubscriber<JsonBean> subscriber) {
        // Calls the editAlarmClockStatus endpoint with did and pid and delivers its JsonBean reply
        // to the subscriber.
        apiService.editAlarmClockStatus(did, pid, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
