/*
 * Fetches the list of addable devices for the current uid and token and delivers it to the given
 * subscriber after resultTransformer and tokenErrorHandler.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AddDeviceBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class DeviceRequest extends BaseRequest {
    private ApiService apiService;

    public DeviceRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchAddableDevices(BaseSubscriber<List<AddDeviceBean>> subscriber) {
        // tokenErrorHandler sits after the transformer, so it also receives errors raised while
        // the transformer processes a reply.
        apiService.getAddDeviceList(accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
