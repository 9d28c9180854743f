/*
 * Login contract with the same five login callbacks as LoginView, plus showWxBundle for a
 * WxBundleBean.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.LoginBean;
import com.dorrevik.cn.bean.WxBundleBean;

public interface WxLoginView extends BaseView{

    void showWxBundle(WxBundleBean wxBundleBean);

    void showLogin(LoginBean loginBean);

    void showLoginError(String error);

    void showLoginWarning(String warning);

    void onLoginDone();

    void onLoginStart();
}
