package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticePhoneBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

public class NoticePhoneApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void getNoticePhone(int type, BaseSubscriber<NoticePhoneBean> baseSubscriber) {
        // Returns a single NoticePhoneBean, while NoticeEmailApi.getNoticeEmails returns a list.
        service.getNoticePhone(accessToken, uid, type)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }

    public void saveNoticePhone(int deviceId, String type, String phone, int isListen, int isOpen, BaseSubscriber<JsonBean> baseSubscriber) {
        // Same argument layout as saveNoticeEmail, with phone in the place of email.
        service.saveNoticePhone(accessToken, uid, deviceId, type, phone, isListen, isOpen)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
