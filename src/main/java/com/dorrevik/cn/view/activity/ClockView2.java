/*
 * Screen callbacks to display one ClockBean, plus a parameterless resetClock hook.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.ClockBean;

/**
 * 闹钟相关
 */

public interface ClockView2 extends BaseView {
    void showClock(ClockBean data);
    void resetClock();
}
