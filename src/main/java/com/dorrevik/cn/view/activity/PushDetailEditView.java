/*
 * Push detail edit contract that shows a PushDetailSettingBean and is notified once the edit is
 * saved.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.PushDetailSettingBean;

public interface PushDetailEditView extends BaseView{

    void showPushDetailEdit(PushDetailSettingBean pushDetailSettingBean);

    void onEditSaved();
}
