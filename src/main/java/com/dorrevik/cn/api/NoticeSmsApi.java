/*
 * Reads a list of NoticeSmsModeBean for a type through service.getPhoneTemplates, using the
 * inherited credentials and the shared resultTransformer and tokenErrorHandler pipeline.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.NoticeSmsModeBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class NoticeSmsApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void getNoticeSmsModes(int type, BaseSubscriber<List<NoticeSmsModeBean>> baseSubscriber) {
        // Credentials go first and type last, as in the other notice classes.
        service.getPhoneTemplates(accessToken, uid, type)
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
