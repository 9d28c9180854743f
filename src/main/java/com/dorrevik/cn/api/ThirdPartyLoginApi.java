package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

public class ThirdPartyLoginApi extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);

    public void loginWithToken(String email, String name, String mobile_phone, int utc, BaseSubscriber<LoginBean> listener) {
        // The fourth argument is always the literal "token", and no accessToken or uid is sent.
        g.b_2<LoginBean> observable = authService.login(email, name, mobile_phone, "token", utc);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }

    public void loginWithSocialAccount(String qq, String key, String logo, String gender, String nickname, String channel_id, String sign_data, int utc, BaseSubscriber<LoginBean> listener) {
        // Same request as LoginApi2.registerUser, including the null last argument.
        g.b_2<LoginBean> observable = authService.loginWithWechat(qq, key, logo, gender, nickname, channel_id, sign_data, utc, null);
        observable.a(ResultTransformers.resultTransformer()).d(ResultTransformers.tokenErrorHandler()).a(listener);
    }
}
