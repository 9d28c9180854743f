package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticeEmailBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class NoticeEmailApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void getNoticeEmails(int deviceid, BaseSubscriber<List<NoticeEmailBean>> baseSubscriber) {
        // Credentials first, device id last.
        service.getNoticeEmails(accessToken, uid, deviceid)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

    public void saveNoticeEmail(int deviceId, String type, String email, int isListen, int isOpen, BaseSubscriber<JsonBean> baseSubscriber) {
        // type is a String here; isListen and isOpen are ints passed unchanged, and nothing here
        // limits their values.
        service.saveNoticeEmail(accessToken, uid, deviceId, type, email, isListen, isOpen)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
