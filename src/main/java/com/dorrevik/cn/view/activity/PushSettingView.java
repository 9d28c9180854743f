/*
 * Contract that displays one PushSettingBean on top of the BaseView callbacks.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.PushSettingBean;

public interface PushSettingView extends BaseView {

    void showPushSetting(PushSettingBean pushSettingBean);
}
