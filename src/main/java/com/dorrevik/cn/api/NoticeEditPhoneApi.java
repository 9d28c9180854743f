/*
 * Sends a patient's notice phone list in one NoticeEditPhoneBean with the inherited accessToken
 * and uid, then applies resultTransformer and tokenErrorHandler before subscribing the caller's
 * BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticeEditPhoneBean;
import com.dorrevik.cn.bean.PhoneBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

public class NoticeEditPhoneApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    public void editNoticePhone(int patient_id, List<PhoneBean> phones, BaseSubscriber<JsonBean> baseSubscriber) {
        // phones is handed to the bean as given; nothing here checks it for null or empty.
        service.editPhoneNotice(new NoticeEditPhoneBean(accessToken, uid, patient_id, phones))
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
