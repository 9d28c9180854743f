package com.dorrevik.cn.api;

import android.text.TextUtils;

import com.dorrevik.cn.bean.BaseBean;
import com.dorrevik.cn.bean.UserBean;
import com.dorrevik.cn.service.ApiService;
import com.dorrevik.cn.network.ApiClient;
import com.dorrevik.cn.util.UserPreferences;

public class UserTokenApi extends BaseRequest {
    private ApiService authService = ApiClient.getInstance().create(ApiService.class);


    /**
     * Returns the chain to the caller instead of taking a listener, and applies neither
     * resultTransformer nor tokenErrorHandler.
     */
    public g.b_2<BaseBean<UserBean>> loadUserAndStoreToken(String access_token) {
        // keeps the returned access token in memory and in the preferences
        g.b_2<BaseBean<UserBean>> currentUserObservable = authService.refreshToken(access_token, uid).a(new g.k.b_2<BaseBean<UserBean>>() {
            @Override
            public void call(BaseBean<UserBean> userBeanBaseBean) {
                // Only a non-empty token replaces the stored one. A null response, missing data or
                // blank token leaves the previous token in memory and in preferences.
                if (userBeanBaseBean != null && userBeanBaseBean.getData() != null && !TextUtils.isEmpty(userBeanBaseBean.getData().getAccess_token())) {
                    accessToken = userBeanBaseBean.getData().getAccess_token();
                    UserPreferences.getInstance().putString("access_token", accessToken);
                }
            }
        });
        g.b_2<BaseBean<UserBean>> result = currentUserObservable.b(g.o.d_2.b()).c(g.o.d_2.b()).a(rx.android.b.a_2.a()).a(new g.k.a_2() {
            @Override
            public void call() {
            }
        });
        return result;
    }
}
