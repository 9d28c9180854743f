/*
 * Holds a status snapshot: an AlarmclockBean, a last_day string, error and remark text, four int
 * counters about ceil slots, and the name, time and date of the next drug as strings. All
 * accessors read or write a field directly. Strings and the alarm clock therefore stay null, and
 * ints stay 0, until set.
 */
package com.dorrevik.cn.bean;

public class SecondBean {
    private AlarmclockBean alarmclock;

    private String last_day;

    private String error_info;
    private String remark;
    /**
     * The remaining, used and amount counters are stored separately. Nothing here checks that
     * remaining plus used equals device_ceil_amount, so callers must not assume it.
     */
    private int ceil_remaining;
    private int ceil_used;
    private int current_ceil_id;
    private int device_ceil_amount;
    /**
     * Next drug name, time and date are three independent strings. The getters do no formatting or
     * joining, so a caller building a display label combines them itself.
     */
    private String next_drug_name;
    private String next_time;
    private String next_date;

    public AlarmclockBean getAlarmclock() {
        return alarmclock;
    }

    public int getCeil_remaining() {
        return ceil_remaining;
    }

    public int getCeil_used() {
        return ceil_used;
    }

    public int getCurrent_ceil_id() {
        return current_ceil_id;
    }

    public int getDevice_ceil_amount() {
        return device_ceil_amount;
    }

    public String getError_info() {
        return error_info;
    }

    public String getLast_day() {
        return last_day;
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

    public void setAlarmclock(AlarmclockBean alarmclock) {
        this.alarmclock = alarmclock;
    }

    public void setCeil_remaining(int ceil_remaining) {
        this.ceil_remaining = ceil_remaining;
    }

    public void setCeil_used(int ceil_used) {
        this.ceil_used = ceil_used;
    }

    public void setCurrent_ceil_id(int current_ceil_id) {
        this.current_ceil_id = current_ceil_id;
    }

    public void setDevice_ceil_amount(int device_ceil_amount) {
        this.device_ceil_amount = device_ceil_amount;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setLast_day(String last_day) {
        this.last_day = last_day;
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
