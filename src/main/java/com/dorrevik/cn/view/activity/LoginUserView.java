/*
 * Contract that receives a LocalLoginUserBean list and a LoginBean login result; showLogin matches
 * the signature in LoginView.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.LocalLoginUserBean;
import com.dorrevik.cn.bean.LoginBean;

import java.util.List;

public interface LoginUserView extends BaseView{

    void showLocalLoginUsers(List<LocalLoginUserBean> localUsers);

    void showLogin(LoginBean loginBean);
}
