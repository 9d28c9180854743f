/*
 * Plain data holder for remaining and current ceil values, the next date, time and drug name as
 * strings, an error text, a remark and a list of AlarmclocksBean entries; it adds no logic beyond
 * getters and setters.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class FacilityBean {
    private String remark;

    private int ceil_remaining;

    /**
     * next_time and next_date are separate raw strings; nothing here parses or combines them, so
     * their format is whatever the setter received.
     */
    private String next_time;

    private int current_ceil_id;

    private String next_date;

    private String error_info;

    private String next_drug_name;

    /**
     * Null until setAlarmclock is called; the setter keeps the given list by reference.
     */
    private List<AlarmclocksBean> alarmclock;

    public List<AlarmclocksBean> getAlarmclock() {
        return alarmclock;
    }

    public int getCeil_remaining() {
        return ceil_remaining;
    }

    public int getCurrent_ceil_id() {
        return current_ceil_id;
    }

    public String getError_info() {
        return error_info;
    }

    public String getNext_date() {
        return next_date;
    }

    public String getNext_drug_name() {
        return next_drug_name;
    }

    public String getNext_time() {
        return next_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setAlarmclock(List<AlarmclocksBean> alarmclock) {
        this.alarmclock = alarmclock;
    }

    public void setCeil_remaining(int ceil_remaining) {
        this.ceil_remaining = ceil_remaining;
    }

    public void setCurrent_ceil_id(int current_ceil_id) {
        this.current_ceil_id = current_ceil_id;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }

    public void setNext_drug_name(String next_drug_name) {
        this.next_drug_name = next_drug_name;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
