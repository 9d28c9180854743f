package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

public class DeviceStatusApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void getDeviceStatus(int type, BaseSubscriber<DeviceStatusBean> baseSubscriber) {
        // type is sent before the credentials, the opposite order from the notice calls.
        service.getDeviceStatus(type, accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
