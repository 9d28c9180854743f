/*
 * Fetches one DeviceStatusBean for a type value through service.getDeviceStatus, with the
 * inherited credentials and the shared resultTransformer and tokenErrorHandler pipeline.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class DeviceStatusApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getDeviceStatus(int type, BaseSubscriber<DeviceStatusBean> baseSubscriber) {
        // type is forwarded as given; no range check is made here.
        service.getDeviceStatus(type, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
