/*
 * Single-callback contract that delivers a list of NoticeSmsModeBean entries to the implementing
 * screen.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.NoticeSmsModeBean;

import java.util.List;

/**
 * 短信通知相关
 */

public interface SmsModeView extends BaseView {
    void showSmsModes(List<NoticeSmsModeBean> data);
}
