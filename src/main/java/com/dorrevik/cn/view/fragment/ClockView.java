/*
 * Callback contract through which clock data reaches a screen: a single ClockBean, a ClockListBean
 * wrapper, or a plain list of ClockBean items.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;
import com.dorrevik.cn.view.activity.BaseView;

import java.util.List;

public interface ClockView extends BaseView {

    //显示闹钟详细信息
    void showClock(ClockBean clockBean);

    //显示闹钟数据
    void showClockList(ClockListBean clockBeanList);

    //更新闹钟数据
    void showClockItems(List<ClockBean> clockList);


}
