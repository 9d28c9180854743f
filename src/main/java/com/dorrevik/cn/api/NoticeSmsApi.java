package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.NoticeSmsModeBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class NoticeSmsApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void getNoticeSmsModes(int type, BaseSubscriber<List<NoticeSmsModeBean>> baseSubscriber) {
        // Here the credentials come first and type last, the reverse of the device calls in
        // BoundUserApi.
        service.getNoticeSmsModes(accessToken, uid, type)
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
