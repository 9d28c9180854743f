/*
 * Callbacks to display one NoticePhoneBean, plus a parameterless resetPhone hook.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.NoticePhoneBean;

/**
 * 电话接收设置相关
 */

public interface PhoneModeView extends BaseView {
    void showPhoneMode(NoticePhoneBean data);
    void resetPhone();
}
