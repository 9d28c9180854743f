/*
 * Sends alarm and drug calls to the server through ApiService and hands each reply to the caller's
 * BaseSubscriber. The BaseRequest constructor runs before this one, so the shared static token and
 * uid are reloaded from preferences before any call is made. Every call then passes through
 * resultTransformer and tokenErrorHandler, in that order.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.bean.DrugBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class AlarmRequest extends BaseRequest {
    private ApiService apiService;

    public AlarmRequest() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    public void fetchDrugs(int id, BaseSubscriber<List<DrugBean>> subscriber) {
        apiService.getRecentDrugs(id, accessToken, uid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }

    public void saveAlarm(AlarmclockBean bean, BaseSubscriber<AlarmclockBean> subscriber) {
        // The token and uid are written into the bean itself because modifyDeviceAlarmClock takes
        // only the bean, so the caller's object is changed.
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        apiService.modifyDeviceAlarmClock(
                bean)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())

                .subscribe(subscriber);
    }

    public void fetchDrug(String trim, BaseSubscriber<DrugBean> subscriber) {
        apiService.getDrugInfo(trim)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler())
                .subscribe(subscriber);
    }
}
