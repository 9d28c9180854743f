/*
 * Clock contract with three display callbacks: a whole ClockListBean, a plain ClockBean list, or
 * one clock with a message.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.ClockBean;
import com.dorrevik.cn.bean.ClockListBean;

import java.util.List;

public interface ClockListView extends BaseView{

    void showClockList(ClockListBean clockListBean);

    void showClocks(List<ClockBean> clockBeans);

    void showClock(ClockBean clockBean, String msg);
}
