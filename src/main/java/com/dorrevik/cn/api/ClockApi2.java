/*
 * Sends the alarm requests of ApiService: one fetches brief alarm entries for a code, the other
 * stamps a ClockBean with the shared credentials and submits it. Both build the call, run it
 * through the result transformer and then the token error handler, and hand the outcome to the
 * caller's subscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class ClockApi2 extends BaseRequest {
    private ApiService service;

    public ClockApi2() {
        service = ApiClient.getInstance().create(ApiService.class);
    }

    public void getClocks(String code, BaseSubscriber<List<ClockBean>> subscriber) {
        // onErrorResumeNext sits after compose, so errors raised inside the result transformer
        // reach the token handler as well as failures of the call itself.
        service.getKangDeviceAlarmsBrief(accessToken, uid, code)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }

    public void uploadClock(ClockBean bean, BaseSubscriber<ClockListBean> subscriber) {
        // The shared BaseRequest token and uid are written into the caller's own bean before
        // editAlarm sends it, so the caller's object is changed.
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        service.editAlarm(bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }


}
