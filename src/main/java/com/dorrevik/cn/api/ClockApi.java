/*
 * Reads alarm clock data for one device, identified by a securitycode. Each method sends the
 * inherited accessToken and uid plus securitycode to one ApiService call, passes the reply through
 * resultTransformer, routes errors to tokenErrorHandler and subscribes the caller's
 * BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class ClockApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getClockList(String securitycode, BaseSubscriber<ClockListBean> baseSubscriber) {
        // In all three calls of this class the credentials come first and securitycode last, the
        // reverse of the order used by BoundUserApi.
        service.getKangDeviceAlarms(accessToken, uid, securitycode)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getClocks(String securitycode, BaseSubscriber<List<ClockBean>> baseSubscriber) {
        // Same arguments as getClockList, but the reply is read as a list of ClockBean rather than
        // one ClockListBean.
        service.getKangDeviceAlarmsBrief(accessToken, uid, securitycode)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void getClock(String securitycode, BaseSubscriber<ClockBean> baseSubscriber) {
        // getNextAlarm yields a single ClockBean for the given securitycode.
        service.getNextAlarm(accessToken, uid, securitycode)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
