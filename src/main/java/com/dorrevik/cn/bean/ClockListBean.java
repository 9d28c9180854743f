/*
 * Wraps a list of ClockBean alarm entries; the list stays null until setAlarmclock is called.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class ClockListBean {

    private List<ClockBean> alarmclock;

    public List<ClockBean> getAlarmclock() {
        return alarmclock;
    }

    public void setAlarmclock(List<ClockBean> alarmclock) {
        this.alarmclock = alarmclock;
    }

}
