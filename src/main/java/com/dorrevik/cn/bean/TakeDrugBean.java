/*
 * Holds a kang_device_id, alarm and drug time strings, a date split into date, month and year
 * strings, three ints (row, status and ahead), plus an access token and uid. All accessors read or
 * write a field directly, with no conversion between the string and int parts.
 */
package com.dorrevik.cn.bean;

public class TakeDrugBean {
    private String kang_device_id;
    private String alarm_time;
    private String drug_time;
    /**
     * Date, month and year are three separate strings. Nothing here checks that they form a real
     * calendar day, so any combination a caller sets is kept as is.
     */
    private String date;
    private String month;
    private String year;
    /**
     * Row, status and ahead are 0 until set, and their ranges are not checked here.
     */
    private int row;
    private int status;
    private int ahead;
    private String access_token;
    private String uid;

    public String getAccess_token() {
        return access_token;
    }

    public int getAhead() {
        return ahead;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public String getDate() {
        return date;
    }

    public String getDrug_time() {
        return drug_time;
    }

    public String getKang_device_id() {
        return kang_device_id;
    }

    public String getMonth() {
        return month;
    }

    public int getRow() {
        return row;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getYear() {
        return year;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAhead(int ahead) {
        this.ahead = ahead;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDrug_time(String drug_time) {
        this.drug_time = drug_time;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
