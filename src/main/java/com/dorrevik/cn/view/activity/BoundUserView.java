/*
 * Bound-user contract that shows the user list, handles an empty list, and is told when binding is
 * done.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.BoundUserBean;

import java.util.List;

public interface BoundUserView extends BaseView{

    void showBoundUsers(List<BoundUserBean> boundUserBeans);

    void onBoundUsersEmpty();

    void onBindDone();
}
