/*
 * Reads and saves email notice settings for a device. Both methods send the inherited accessToken
 * and uid first, then their own arguments, to one ApiService call, apply resultTransformer and
 * tokenErrorHandler, and subscribe the caller's BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticeEmailBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class NoticeEmailApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getNoticeEmails(int deviceid, BaseSubscriber<List<NoticeEmailBean>> baseSubscriber) {
        // The reply is read as a list of NoticeEmailBean for the given deviceid.
        service.getEmailInfo(accessToken, uid, deviceid)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }

    public void saveNoticeEmail(int deviceId, String type, String email, int isListen, int isOpen, BaseSubscriber<JsonBean> baseSubscriber) {
        // isListen and isOpen are ints forwarded as given with type and email; nothing here limits
        // them to particular values.
        service.setEmailPushAll(accessToken, uid, deviceId, type, email, isListen, isOpen)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
