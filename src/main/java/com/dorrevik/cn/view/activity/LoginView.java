/*
 * Login contract covering the flow's callbacks: start, the LoginBean result, error and warning
 * text, and completion.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.LoginBean;

public interface LoginView extends BaseView{

    void showLogin(LoginBean loginBean);

    void showLoginError(String error);

    void showLoginWarning(String warning);

    void onLoginDone();

    void onLoginStart();
}
