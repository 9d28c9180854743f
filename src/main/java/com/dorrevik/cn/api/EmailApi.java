package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.EmailBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class EmailApi extends BaseRequest {
    private DorreVikApi apiService = ApiClient.getInstance().create(DorreVikApi.class);

    public void getEmails(String id, BaseSubscriber<List<EmailBean>> listener) {
        g.b_2<List<EmailBean>> observable = apiService.getPushEmails(id, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    /**
     * mobile and mobile_phone go to resendPushEmail after the String id, in that order.
     */
    public void queryJsonList(String id, String mobile, String mobile_phone, BaseSubscriber<List<JsonBean>> listener) {
        g.b_2<List<JsonBean>> observable = apiService.resendPushEmail(id, mobile, mobile_phone, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    /**
     * All three values are Strings, so the compiler cannot catch them being passed to
     * updatePushSettings in the wrong order.
     */
    public void fetchJsonList(String newqq, String newkey, String type, BaseSubscriber<List<JsonBean>> listener) {
        g.b_2<List<JsonBean>> observable = apiService.updatePushSettings(newqq, newkey, type, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    /**
     * Takes the same two values as queryJsonList but no id, and sends them to editPushEmail.
     */
    public void fetchJsonListPair(String mobile, String mobile_phone, BaseSubscriber<List<JsonBean>> listener) {
        g.b_2<List<JsonBean>> observable = apiService.editPushEmail(mobile, mobile_phone, accessToken, uid);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }
}
