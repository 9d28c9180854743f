/*
 * Holds a medication plan: patient and device identity, start and end dates, a time-out string,
 * cell usage counts and a list of alarm clocks. It is Serializable, so it can be passed whole
 * between components. The date getters never return empty text: they fall back to today's date
 * formatted by DisplayUtils.formatDate, while the stored field itself stays empty.
 */
package com.dorrevik.cn.bean;

import android.text.TextUtils;

import com.dorrevik.cn.util.DisplayUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MedicationBean implements Serializable {
    private List<AlarmclockBean> alarmclock;
    /**
     * Starts at 1, so a bean whose data never sets this field reports 1, not 0.
     */
    private int always_use = 1;
    private int ceil_used;
    private int cid;
    private int device_ceil_amount;  // 药盒总格数
    private int device_id;
    private String end_date;
    private int is_line;
    private String my_device_name;
    private String patient_name;
    private int plan_id;
    private String start_date;
    private String time_out;

    public List<AlarmclockBean> getAlarmclock() {
        return this.alarmclock;
    }

    public int getAlways_use() {
        return this.always_use;
    }

    public int getCeil_used() {
        return this.ceil_used;
    }

    public int getCid() {
        return this.cid;
    }

    public int getDevice_ceil_amount() {
        return this.device_ceil_amount;
    }

    public int getDevice_id() {
        return this.device_id;
    }

    /**
     * The fallback is computed on each call and not stored, so two calls on either side of
     * midnight can return different dates.
     */
    public String getEnd_date() {
        if (TextUtils.isEmpty(this.end_date)) {
            return DisplayUtils.formatDate(new Date());
        }
        return this.end_date;
    }

    public int getIs_line() {
        return this.is_line;
    }

    public String getMy_device_name() {
        return this.my_device_name;
    }

    public String getPatient_name() {
        return this.patient_name;
    }

    public int getPlan_id() {
        return this.plan_id;
    }

    /**
     * Same fallback as getEnd_date, so an unset plan reads as starting and ending today.
     */
    public String getStart_date() {
        if (TextUtils.isEmpty(this.start_date)) {
            return DisplayUtils.formatDate(new Date());
        }
        return this.start_date;
    }

    public String getTime_out() {
        return this.time_out;
    }

    public void setAlarmclock(List<AlarmclockBean> alarmclock) {
        this.alarmclock = alarmclock;
    }

    public void setAlways_use(int always_use) {
        this.always_use = always_use;
    }

    public void setCeil_used(int ceil_used) {
        this.ceil_used = ceil_used;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDevice_ceil_amount(int device_ceil_amount) {
        this.device_ceil_amount = device_ceil_amount;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIs_line(int is_line) {
        this.is_line = is_line;
    }

    public void setMy_device_name(String my_device_name) {
        this.my_device_name = my_device_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    /**
     * Prints the raw stored dates rather than the fallback values from the getters. It leaves out
     * always_use, device_ceil_amount and is_line.
     */
    @Override
    public String toString() {
        return "MedicationBean{ceil_used=" + this.ceil_used + ", cid=" + this.cid + ", device_id=" + this.device_id + ", end_date='" + this.end_date + '\'' + ", my_device_name='" + this.my_device_name + '\'' + ", patient_name='" + this.patient_name + '\'' + ", plan_id=" + this.plan_id + ", start_date='" + this.start_date + '\'' + ", time_out='" + this.time_out + '\'' + ", alarmclock=" + this.alarmclock + '}';
    }
}
