package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AddDeviceBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class DeviceRequest extends BaseRequest {
    private DorreVikApi apiService;

    public DeviceRequest() {
        apiService = ApiClient.getInstance().create(DorreVikApi.class);
    }

    public void fetchAddableDevices(BaseSubscriber<List<AddDeviceBean>> subscriber) {
        apiService.listAddDevices(accessToken, uid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler())
                .a(subscriber);
    }
}
