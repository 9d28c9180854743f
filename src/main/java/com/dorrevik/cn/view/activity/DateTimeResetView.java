/*
 * Same display callback as DateTimeFormatView, plus a parameterless resetDateTimeFormat hook.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DateTimeFormatBean;

public interface DateTimeResetView extends BaseView {
    void showDateTimeFormat(DateTimeFormatBean data);
    void resetDateTimeFormat();
}
