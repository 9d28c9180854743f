/*
 * Two login requests that send only their own arguments and a utc value; neither one attaches
 * accessToken or uid. Each reply passes through the result transformer and token-error fallback to
 * the listener.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import rx.Observable;

public class ThirdPartyLoginApi extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);

    public void loginWithToken(String email, String name, String mobile_phone, int utc, BaseSubscriber<LoginBean> listener) {
        // The fourth argument is the fixed string "token", so every call sends that value in that
        // slot.
        Observable<BaseBean<LoginBean>> observable = authService.login(email, name, mobile_phone, "token", utc);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void loginWithSocialAccount(String qq, String key, String logo, String gender, String nickname, String channel_id, String sign_data, int utc, BaseSubscriber<LoginBean> listener) {
        // This is the same call as LoginApi2.registerUser, with null as the last argument.
        Observable<BaseBean<LoginBean>> observable = authService.loginWithWechat(qq, key, logo, gender, nickname, channel_id, sign_data, utc, null);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }
}
