/*
 * Push detail contract that shows a PushDetailSettingBean and is notified once the setting is
 * saved.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.PushDetailSettingBean;

public interface PushDetailView extends BaseView{

    void showPushDetail(PushDetailSettingBean pushDetailSettingBean);

    void onSettingSaved();
}
