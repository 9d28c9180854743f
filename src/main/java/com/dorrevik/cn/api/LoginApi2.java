/*
 * Groups login and registration requests plus one version check. login, loginByCode,
 * loginWithPassword and registerUser pass only their own arguments and a utc value to ApiService,
 * with no credentials. checkVersion alone adds the inherited accessToken and uid. Every reply goes
 * through the result transformer and token-error fallback before it reaches the listener.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.network.BaseSubscriber;
import com.dorrevik.cn.network.ResultTransformers;
import com.dorrevik.cn.service.ApiService;

import rx.Observable;

public class LoginApi2 extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);


    public void login(String email, String name, int type, int utc, BaseSubscriber<LoginBean> listener) {
        // type and utc are ints passed straight to sendSafecode; no token or uid is attached.
        Observable<BaseBean<LoginBean>> observable = authService.sendSafecode(email, name, type, utc);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void loginByCode(String email, String name, String remark, String session_id, int utc, BaseSubscriber<LoginBean> listener) {
        // remark is passed twice and fills two adjacent parameters of register, so both get the
        // same value.
        Observable<BaseBean<LoginBean>> observable = authService.register(email, name, remark, remark, session_id, utc);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void loginWithPassword(String email, String mobile_phone, String remark, String session_id, int utc, BaseSubscriber<LoginBean> listener) {
        Observable<BaseBean<LoginBean>> observable = authService.forgetPassword(email, mobile_phone, remark, session_id, utc);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

    public void registerUser(String qq, String key, String logo, String gender, String nickname, String channel_id, String sign_data, int utc, BaseSubscriber<LoginBean> listener) {
        // The ninth argument of loginWithWechat is always null here.
        // ThirdPartyLoginApi.loginWithSocialAccount makes the same call.
        Observable<BaseBean<LoginBean>> observable = authService.loginWithWechat(qq, key, logo, gender, nickname, channel_id, sign_data, utc, null);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }


    public void checkVersion(String type, BaseSubscriber<VersionBean> listener) {
        // type is sent to changeLanguage with the credentials, and the reply is read as a
        // VersionBean.
        Observable<BaseBean<VersionBean>> observable = authService.changeLanguage(type, accessToken, uid);
        observable.compose(ResultTransformers.resultTransformer()).onErrorResumeNext(ResultTransformers.tokenErrorHandler()).subscribe(listener);
    }

}
