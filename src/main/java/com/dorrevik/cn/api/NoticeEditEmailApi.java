/*
 * Sends a patient's notice email addresses in one NoticeEditEmailBean together with the inherited
 * accessToken and uid, then applies resultTransformer and tokenErrorHandler before subscribing the
 * caller's BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.bean.NoticeEditEmailBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class NoticeEditEmailApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class);

    /**
     * emails is varargs, which is why it comes after baseSubscriber; a call with no addresses
     * gives the bean an empty array.
     */
    public void editNoticeEmail(int patient_id, BaseSubscriber<JsonBean> baseSubscriber, String... emails) {
        service.editEmailNotice(new NoticeEditEmailBean(accessToken, uid, patient_id, emails))
                .compose(ResultTransformers.resultTransformer())
                .onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
