/*
 * Groups device requests: bundling a device, reading bundle info, plans and live status, and
 * listing the user's devices. Each method calls one ApiService endpoint with its arguments and
 * then the accessToken and uid inherited from BaseRequest. It composes
 * ResultTransformers.resultTransformer(), so the listener receives the unwrapped payload type.
 * Only after that does it attach tokenErrorHandler() through onErrorResumeNext, so transformer
 * errors are handled too. subscribe starts the request at once, and nothing is returned to the
 * caller.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.util.DeviceInfo;

import java.util.List;

import rx.Observable;

public class DeviceStatusApi2 extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getEquipmentWithDeviceInfo(String region, String send_json, BaseSubscriber<EquipmentBean> listener) {
        // Besides region and send_json, the request carries the phone's model and system version
        // from DeviceInfo, read at call time. uid comes last, after those two values.
        Observable<BaseBean<EquipmentBean>> observable = apiService.bundleDevice(region, send_json, accessToken, DeviceInfo.getDeviceModel(), DeviceInfo.getSystemVersion(), uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipmentDetail(String device_id, String param, BaseSubscriber<EquipmentBean> listener) {
        Observable<BaseBean<EquipmentBean>> observable = apiService.getDeviceBundleInfo(device_id, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getJsonByIndex(int id, BaseSubscriber<JsonBean> listener) {
        // The request goes to leadGetDrug with the device id, and the single JsonBean reply is
        // what the listener sees.
        Observable<BaseBean<JsonBean>> observable = apiService.leadGetDrug(id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipmentList(BaseSubscriber<List<EquipmentBean>> listener) {
        // There are no arguments besides the listener, so the device list depends only on the
        // inherited credentials.
        Observable<BaseBean<List<EquipmentBean>>> observable = apiService.getDeviceListByUid(accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getSecondData(int id, BaseSubscriber<SecondBean> listener) {
        Observable<BaseBean<SecondBean>> observable = apiService.getCurrentDeviceInfo(id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }


    public void getDeviceStatus(int id, BaseSubscriber<DeviceStatusBean> listener) {
        Observable<BaseBean<DeviceStatusBean>> observable = apiService.getDeviceStatus(id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getMedication(int id, int medication_id, BaseSubscriber<MedicationBean> listener) {
        // id picks the device and medication_id picks the plan. Both are sent as ints ahead of the
        // credentials.
        Observable<BaseBean<MedicationBean>> observable = apiService.getDevicePlan(id, medication_id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);

    }

    public void getEquipmentByCode(String password, String device_id, String param, BaseSubscriber<EquipmentBean> listener) {
        // password travels in the request together with device_id and param.
        // HistoryApi.getEquipmentByCode makes the same call.
        Observable<BaseBean<EquipmentBean>> observable = apiService.bindKangDevice(password, device_id, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
