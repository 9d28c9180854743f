/*
 * Wraps two device requests. Each one forwards its arguments and the inherited accessToken and uid
 * to ApiService, runs the reply through the shared result transformer and token-error fallback,
 * and subscribes the caller's listener.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.DateTimeFormatBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import rx.Observable;

public class DateTimeApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getDateTimeFormat(String datetime_format, String lang, String units_len, String units_weight, String units_temp, String longDateFormat, int id, BaseSubscriber<DateTimeFormatBean> listener) {
        // Only the six format and unit values are filled. The four parameters that follow them in
        // updateDeviceParams are sent as null, and id selects the device.
        Observable<BaseBean<DateTimeFormatBean>> observable = apiService.updateDeviceParams(
                datetime_format, lang, units_len, units_weight, units_temp, longDateFormat, null, null, null, null, id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void getEquipment(int id, BaseSubscriber<com.dorrevik.cn.bean.EquipmentBean> listener) {
        // The request goes to ApiService.rebootDevice with only the device id and the credentials.
        // The EquipmentBean reply is what the listener receives.
        Observable<BaseBean<EquipmentBean>> observable = apiService.rebootDevice(id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
