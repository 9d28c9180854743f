/*
 * Contract for showing LocalLoginUserBean entries, with a callback for when they have been
 * cleared.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.LocalLoginUserBean;

import java.util.List;

public interface LocalUserView extends BaseView{

    void showLocalUsers(List<LocalLoginUserBean> localLoginUserBeans);

    void onLocalUsersCleared();
}
