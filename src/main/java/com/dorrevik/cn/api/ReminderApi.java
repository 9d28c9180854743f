/*
 * Issues reminder requests through one ApiService built in the constructor: saving an alarm bean,
 * listing recent drugs for a given uid and fetching one drug by id. Each call passes through
 * resultTransformer and then tokenErrorHandler before it reaches the subscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class ReminderApi extends BaseRequest {
    private ApiService service;

    public ReminderApi() {
        service = ApiClient.getInstance().create(ApiService.class);
    }

    public void addClock(ClockBean bean, BaseSubscriber<ClockListBean> subscriber) {
        // As in ClockApi2.uploadClock, the caller's bean receives the shared token and uid before
        // editAlarm sends it.
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        service.editAlarm(bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;

    }

    public void getDrugList(String uid, BaseSubscriber<List<DrugBean>> subscriber) {
        // The uid parameter goes first in the call, and the shared BaseRequest uid is reached
        // through this.uid because the parameter shadows it.
        service.getPatientRecentDrugs(uid, accessToken, this.uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;

    }

    public void getDrug(String drugId, BaseSubscriber<DrugBean> subscriber) {
        // Only the drug id is sent; no token or uid is passed.
        service.getDrugInfo(drugId)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber)
        ;
    }

}
