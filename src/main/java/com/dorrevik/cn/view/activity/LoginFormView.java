/*
 * Contract that receives one LoginBean as the result of a login.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.LoginBean;

public interface LoginFormView extends BaseView{

    void showLoginResult(LoginBean loginBean);
}
