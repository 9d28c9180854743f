/*
 * Single-callback contract that hands the implementing screen a DateTimeFormatBean to display.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DateTimeFormatBean;

/**
 * 格式化时间相关
 */

public interface DateTimeFormatView extends BaseView {
    void showDateTimeFormat(DateTimeFormatBean data);
}
