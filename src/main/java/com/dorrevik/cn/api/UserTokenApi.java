/*
 * Refreshes the session and returns the request to the caller instead of subscribing it.
 * loadUserAndStoreToken builds the refreshToken call, adds a side effect that stores the new
 * token, and sets the threads. The request runs only once the caller subscribes. No result
 * transformer or token-error fallback is applied, so the caller receives the raw BaseBean.
 */
package com.dorrevik.cn.api;

import android.text.TextUtils;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.util.UserPreferences;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserTokenApi extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);


    public Observable<BaseBean<UserBean>> loadUserAndStoreToken(String access_token) {
        // keeps the returned access token in memory and in the preferences
        Observable<BaseBean<UserBean>> currentUserObservable = authService.refreshToken(access_token, uid).doOnNext(new Action1<BaseBean<UserBean>>() {
            @Override
            public void call(BaseBean<UserBean> userBeanBaseBean) {
                // The token is replaced only when the reply has data with a non-empty access
                // token. Otherwise the previous accessToken stays, both in memory and in the
                // preferences.
                if (userBeanBaseBean != null && userBeanBaseBean.getData() != null && !TextUtils.isEmpty(userBeanBaseBean.getData().getAccess_token())) {
                    // accessToken is the field inherited from BaseRequest, so later requests made
                    // through this same object use the new value.
                    accessToken = userBeanBaseBean.getData().getAccess_token();
                    UserPreferences.getInstance().putString("access_token", accessToken);
                }
            }
        });
        // The network work runs on Schedulers.io(), and items reach the caller on the Android main
        // thread. doOnNext sits upstream of observeOn, so the token is stored on the io thread.
        Observable<BaseBean<UserBean>> result = currentUserObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        });
        return result;
    }
}
