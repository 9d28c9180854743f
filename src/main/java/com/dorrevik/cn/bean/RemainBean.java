/*
 * Holds an alarm_time string, an int date_format, an int status and a list of DrugBean entries.
 * Accessors are direct, with no defaults beyond Java's own.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class RemainBean {
    private String alarm_time;
    /**
     * Both ints are 0 until set; what each value means is decided by the code that reads them.
     */
    private int date_format;
    private List<DrugBean> drugs;
    private int status;

    public String getAlarm_time() {
        return alarm_time;
    }

    public int getDate_format() {
        return date_format;
    }

    public List<DrugBean> getDrugs() {
        return drugs;
    }

    public int getStatus() {
        return status;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setDate_format(int date_format) {
        this.date_format = date_format;
    }

    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
