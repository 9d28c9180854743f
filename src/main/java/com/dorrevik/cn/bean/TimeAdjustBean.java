/*
 * Holds a time string and an int is_automatic, which is 0 until set. Both are read and written
 * directly with no checks.
 */
package com.dorrevik.cn.bean;

public class TimeAdjustBean {
    private String time;
    private int is_automatic;

    public int getIs_automatic() {
        return is_automatic;
    }

    public String getTime() {
        return time;
    }

    public void setIs_automatic(int is_automatic) {
        this.is_automatic = is_automatic;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
