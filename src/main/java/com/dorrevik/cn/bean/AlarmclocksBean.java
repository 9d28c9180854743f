/*
 * Read-only reply row: with no setters, reflection such as Gson fills the time, drug names, status
 * and current_ceil_id, and missing keys leave null or 0.
 */
package com.dorrevik.cn.bean;

public class AlarmclocksBean {

    private String alarm_time;
    private String drugsname;
    private int status;
    private int current_ceil_id;

    public String getAlarm_time() {
        return alarm_time;
    }

    public String getDrugsname() {
        return drugsname;
    }

    public int getStatus() {
        return status;
    }

    public int getCurrent_ceil_id() {
        return current_ceil_id;
    }
}
