/*
 * Callbacks to display one NoticeEmailBean, plus a parameterless resetEmail hook.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.NoticeEmailBean;

/**
 * email接收设置相关
 */

public interface EmailModeView extends BaseView {
    void showEmailMode(NoticeEmailBean data);
    void resetEmail();
}
