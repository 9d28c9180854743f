/*
 * Holds three int push settings: a main switch, a time-out switch and a time-out type. All three
 * are 0 until set.
 */
package com.dorrevik.cn.bean;

public class PushSettingBean {
    private int push_switch;
    private int timeout_push_switch;
    /**
     * A type code, unlike the two switches; the class gives no meaning for its values.
     */
    private int timeout_push_type;

    public int getPush_switch() {
        return this.push_switch;
    }

    public int getTimeout_push_switch() {
        return this.timeout_push_switch;
    }

    public int getTimeout_push_type() {
        return this.timeout_push_type;
    }

    public void setPush_switch(int push_switch) {
        this.push_switch = push_switch;
    }

    public void setTimeout_push_switch(int timeout_push_switch) {
        this.timeout_push_switch = timeout_push_switch;
    }

    public void setTimeout_push_type(int timeout_push_type) {
        this.timeout_push_type = timeout_push_type;
    }
}
