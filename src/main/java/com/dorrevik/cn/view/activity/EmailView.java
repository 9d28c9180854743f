/*
 * Contract for a screen that displays a list of EmailBean entries.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.EmailBean;

import java.util.List;

public interface EmailView extends BaseView{

    void showEmails(List<EmailBean> emailBeans);
}
