/*
 * Fetches the history list and repeats three device calls that also appear in DeviceStatusApi2.
 * getAllHistory sends fixed values, while the other methods forward their arguments. Every request
 * adds the inherited accessToken and uid and passes through the same result transformer and
 * token-error fallback before the listener sees it.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HistoryAllBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.util.DeviceInfo;

import rx.Observable;

public class HistoryApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getAllHistory(BaseSubscriber<HistoryAllBean> listener) {
        // The two trailing arguments are fixed as "1" and "50", so every call sends the same
        // values whatever the caller needs.
        Observable<BaseBean<HistoryAllBean>> observable = apiService.getHistoryDevices(accessToken, uid, "1", "50");
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipmentDetail(String device_id, String param, BaseSubscriber<com.dorrevik.cn.bean.EquipmentBean> listener) {
        Observable<BaseBean<EquipmentBean>> observable = apiService.getDeviceBundleInfo(device_id, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipmentWithDeviceInfo(String region, String send_json, BaseSubscriber<EquipmentBean> listener) {
        // The device model and system version come from DeviceInfo at call time and sit between
        // accessToken and uid in the argument list.
        Observable<BaseBean<EquipmentBean>> observable = apiService.bundleDevice(region, send_json, accessToken, DeviceInfo.getDeviceModel(), DeviceInfo.getSystemVersion(), uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipmentByCode(String password, String device_id, String param, BaseSubscriber<EquipmentBean> listener) {
        // password, device_id and param go to bindKangDevice ahead of the credentials.
        Observable<BaseBean<EquipmentBean>> observable = apiService.bindKangDevice(password, device_id, param, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);

    }
}
