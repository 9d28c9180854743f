package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

/**
 * All three calls take the same security code and send the credentials before it; they differ only
 * in the service method and result type.
 */
public class ClockApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void getClockList(String securitycode, BaseSubscriber<ClockListBean> baseSubscriber) {
        service.getClockList(accessToken, uid, securitycode)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

    public void getClocks(String securitycode, BaseSubscriber<List<ClockBean>> baseSubscriber) {
        // Returns a list of ClockBean, whereas getClock yields a single one for the same code.
        service.getClocks(accessToken, uid, securitycode)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

    public void getClock(String securitycode, BaseSubscriber<ClockBean> baseSubscriber) {
        service.getClock(accessToken, uid, securitycode)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
