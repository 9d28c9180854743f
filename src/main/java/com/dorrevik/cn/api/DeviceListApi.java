/*
 * Reads and writes per-device push-notification settings on the server. Every method follows the
 * same chain. It calls one ApiService endpoint with its own arguments plus the inherited
 * accessToken and uid, then composes ResultTransformers.resultTransformer(), then falls back
 * through tokenErrorHandler() on error, and finally subscribes the listener. The class holds only
 * the ApiService proxy, so its methods can be called in any order.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.DeviceBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.PushDetailSettingBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

import rx.Observable;

public class DeviceListApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getDevices(String device_id, BaseSubscriber<List<DeviceBean>> listener) {
        // getPushAdmins takes accessToken and uid before device_id. The other calls here put the
        // credentials last.
        Observable<BaseBean<List<DeviceBean>>> observable = apiService.getPushAdmins(accessToken, uid, device_id);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getPushSetting(String device_id, BaseSubscriber<PushDetailSettingBean> listener) {
        Observable<BaseBean<PushDetailSettingBean>> observable = apiService.getPushDetailSettings(device_id, accessToken
                , uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getJsonList(int id, BaseSubscriber<List<JsonBean>> listener) {
        // getPushSwitches is keyed by the numeric id, not by the string device_id used in the two
        // methods above.
        Observable<BaseBean<List<JsonBean>>> observable = apiService.getPushSwitches(
                id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }


    public void submitDeviceInfo(String admin_id, String device_id, String more, String less, String more_miss, String more_miss_days, String miss_hour, String remind_hour, String less_limit, String less_limit_days, String clear_days, String type, BaseSubscriber<List<JsonBean>> listener) {
        // All twelve settings are Strings passed by position to setPushAllOrOne, so this order
        // must match that method's parameter order exactly. A swap would still compile.
        Observable<BaseBean<List<JsonBean>>> observable = apiService.setPushAllOrOne(
                admin_id, device_id, more, less, more_miss, more_miss_days, miss_hour, remind_hour, less_limit, less_limit_days, clear_days, type, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
