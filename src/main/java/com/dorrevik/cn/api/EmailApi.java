/*
 * Manages the push e-mail entries linked to the account: listing, resending, adding and editing
 * them. Each method forwards its String arguments and the inherited accessToken and uid to one
 * ApiService endpoint. It then subscribes the listener to the reply after the result transformer
 * and token-error fallback. Apart from getEmails, every method reads its reply as a list of
 * JsonBean.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.EmailBean;
import com.dorrevik.cn.bean.JsonBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import java.util.List;

import rx.Observable;

public class EmailApi extends BaseRequest {
    private ApiService apiService = ApiClient.getInstance().create(ApiService.class);

    public void getEmails(String id, BaseSubscriber<List<EmailBean>> listener) {
        Observable<BaseBean<List<EmailBean>>> observable = apiService.getPushEmails(id, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void queryJsonList(String id, String mobile, String mobile_phone, BaseSubscriber<List<JsonBean>> listener) {
        // mobile and mobile_phone are passed in that order after id. Both are Strings, so swapping
        // them would still compile.
        Observable<BaseBean<List<JsonBean>>> observable = apiService.resendPushEmail(id, mobile, mobile_phone, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    /**
     * All three values are Strings, so the compiler cannot catch them being passed to
     * addPushEmail in the wrong order.
     */
    public void fetchJsonList(String newqq, String newkey, String type, BaseSubscriber<List<JsonBean>> listener) {
        Observable<BaseBean<List<JsonBean>>> observable = apiService.addPushEmail(newqq, newkey, type, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void fetchJsonListPair(String mobile, String mobile_phone, BaseSubscriber<List<JsonBean>> listener) {
        // No id is sent here, unlike in getEmails and queryJsonList. Only the two values and the
        // credentials reach editPushEmail.
        Observable<BaseBean<List<JsonBean>>> observable = apiService.editPushEmail(mobile, mobile_phone, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
