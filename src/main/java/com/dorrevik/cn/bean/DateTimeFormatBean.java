/*
 * Holds a set of device settings: a TimeZoneBean, three unfazed strings, two durations in
 * hours:minutes form, and int codes for language, date format, time format and alarm voice. Only
 * the two durations get derived text. getOmitting_Text and getTime_out_Text split the value at the
 * colon and build a localized string from its nonzero parts, using identical steps.
 */
package com.dorrevik.cn.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.R;

public class DateTimeFormatBean {

    private TimeZoneBean time_zone;
    private String unfazed_start;
    private String unfazed_end;
    private String unfazed_switch;
    /**
     * 漏服时间，格式 时:分
     */
    private String omitting;
    /**
     * 超时时间，格式 时:分
     */
    private String time_out;
    private int language;
    private int date_format;
    private int time_format;
    private int alarm_voice;

    public TimeZoneBean getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(TimeZoneBean time_zone) {
        this.time_zone = time_zone;
    }

    public String getUnfazed_start() {
        return unfazed_start;
    }

    public void setUnfazed_start(String unfazed_start) {
        this.unfazed_start = unfazed_start;
    }

    public String getUnfazed_end() {
        return unfazed_end;
    }

    public void setUnfazed_end(String unfazed_end) {
        this.unfazed_end = unfazed_end;
    }

    public String getUnfazed_switch() {
        return unfazed_switch;
    }

    public void setUnfazed_switch(String unfazed_switch) {
        this.unfazed_switch = unfazed_switch;
    }

    public String getOmitting() {
        return omitting;
    }

    /**
     * For "1:30" the result is "1" + R.string.hour + "30" + R.string.minute. "0:45" gives only the
     * minute part and "2:00" only the hour part. "0:00", empty, null or a value without a colon
     * give "". Leading zeros are dropped, so "01:05" reads 1 hour 5 minutes. A non-numeric part
     * makes Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public String getOmitting_Text(Context context) {
        String result = "";
        if (!TextUtils.isEmpty(omitting)) {
            String[] list = omitting.split(":");
            if (list.length > 1) {
                if (Integer.parseInt(list[0]) > 0) {
                    result = Integer.parseInt(list[0]) + context.getString(R.string.hour);
                }
                if (Integer.parseInt(list[1]) > 0) {
                    result = result + Integer.parseInt(list[1]) + context.getString(R.string.minute);
                }
            }

        }
        return result;
    }

    public void setOmitting(String omitting) {
        this.omitting = omitting;
    }

    public String getTime_out() {
        return time_out;
    }

    /**
     * Same conversion as getOmitting_Text applied to time_out, so the two methods must change
     * together to keep both texts consistent.
     */
    public String getTime_out_Text(Context context) {
        String result = "";
        if (!TextUtils.isEmpty(time_out)) {
            String[] list = time_out.split(":");

            if (list.length > 1) {
                if (Integer.parseInt(list[0]) > 0) {
                    result = Integer.parseInt(list[0]) + context.getString(R.string.hour);
                }
                if (Integer.parseInt(list[1]) > 0) {
                    result = result + Integer.parseInt(list[1]) + context.getString(R.string.minute);
                }
            }

        }
        return result;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getDate_format() {
        return date_format;
    }

    public void setDate_format(int date_format) {
        this.date_format = date_format;
    }

    public int getTime_format() {
        return time_format;
    }

    public void setTime_format(int time_format) {
        this.time_format = time_format;
    }

    public int getAlarm_voice() {
        return alarm_voice;
    }

    public void setAlarm_voice(int alarm_voice) {
        this.alarm_voice = alarm_voice;
    }
}
