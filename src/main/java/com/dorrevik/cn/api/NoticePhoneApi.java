/*
 * Reads and saves phone notice settings. Both methods send the inherited accessToken and uid
 * first, then their own arguments, to one ApiService call, apply resultTransformer and
 * tokenErrorHandler, and subscribe the caller's BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticePhoneBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class NoticePhoneApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getNoticePhone(int type, BaseSubscriber<NoticePhoneBean> baseSubscriber) {
        // Unlike NoticeEmailApi.getNoticeEmails, the reply is read as a single NoticePhoneBean,
        // not a list.
        service.getPhoneInfo(accessToken, uid, type)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void saveNoticePhone(int deviceId, String type, String phone, int isListen, int isOpen, BaseSubscriber<JsonBean> baseSubscriber) {
        // isListen and isOpen are forwarded unchanged with type and phone.
        service.setPhonePushAll(accessToken, uid, deviceId, type, phone, isListen, isOpen)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
