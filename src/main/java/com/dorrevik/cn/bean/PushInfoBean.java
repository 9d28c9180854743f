/*
 * Carries a request with an alarm time, access token and uid, all set through the constructor.
 */
package com.dorrevik.cn.bean;

public class PushInfoBean {
    private String access_token;
    private String alarm_time;
    private String uid;

    /**
     * Parameter order (alarm_time, access_token, uid) differs from field order. All three are
     * strings, so a swapped call compiles silently.
     */
    public PushInfoBean(String alarm_time, String access_token, String uid) {
        this.alarm_time = alarm_time;
        this.access_token = access_token;
        this.uid = uid;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public String getAlarm_time() {
        return this.alarm_time;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
