package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticeEditPhoneBean;
import com.dorrevik.cn.bean.PhoneBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.DorreVikApi;

import java.util.List;

public class NoticeEditPhoneApi extends BaseRequest {
    private DorreVikApi service = ApiClient.getInstance().create(DorreVikApi.class);

    public void editNoticePhone(int patient_id, List<PhoneBean> phones, BaseSubscriber<JsonBean> baseSubscriber) {
        // The phone list and the inherited credentials travel together in one NoticeEditPhoneBean
        // rather than as separate arguments.
        service.editNoticePhone(new NoticeEditPhoneBean(accessToken, uid, patient_id, phones))
                .a(ResultTransformers.resultTransformer())
                .d(ResultTransformers.tokenErrorHandler()).a(baseSubscriber);
    }
}
