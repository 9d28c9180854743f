/*
 * Sends a login request built only from the caller's values and a fixed string, then passes the
 * reply through resultTransformer and tokenErrorHandler to the caller's BaseSubscriber.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

/**
 * @Description Init Login
 */

public class LoginApi extends BaseRequest {
    private ApiService service = ApiClient.getInstance().create(ApiService.class); //api

    public void login(String mobile, String password, String registration_id, int loginWay, String openId, String unionId, BaseSubscriber<LoginBean> baseSubscriber) {
        // The fourth argument is always the literal "token", and neither the inherited accessToken
        // nor uid is sent.
        service.bindWxLogin(mobile, password, registration_id, "token", loginWay, openId, unionId).compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(baseSubscriber);
    }
}
