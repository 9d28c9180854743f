/*
 * Holds a time string and a repeat array of strings. The getter returns the stored array itself,
 * so later edits to it show through.
 */
package com.dorrevik.cn.bean;

public class PushTimeBean {
    private String repeat[];
    private String time;

    public String[] getRepeat() {
        return repeat;
    }

    public String getTime() {
        return time;
    }

    public void setRepeat(String[] repeat) {
        this.repeat = repeat;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
