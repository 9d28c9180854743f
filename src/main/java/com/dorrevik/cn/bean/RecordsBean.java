/*
 * Filled from a reply, with setters on date and status so a cell can be changed locally.
 * take_times comes only from the reply and defaults to 0.
 */
package com.dorrevik.cn.bean;

/**
 * Day cell of the record calendar.
 */
public class RecordsBean {

    private String date;
    private int status;
    private int take_times;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTake_times() {
        return take_times;
    }
}
