/*
 * Holds three int counts (omitting, ontime, overtime), a last_day string, a boolean display switch
 * and a list of RecordsBean. All are plain fields with direct accessors.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class RecordMonthBean {
    /**
     * The counts are 0 until set. Nothing here checks them for negatives or keeps them consistent
     * with the records list.
     */
    private int count_omitting;
    private int count_ontime;
    private int count_overtime;
    private String last_day;
    /**
     * The field name is capitalised and is reached only through isAutoDisplay and setAutoDisplay;
     * it is false until set.
     */
    private boolean AutoDisplay;

    public boolean isAutoDisplay() {
        return AutoDisplay;
    }

    public void setAutoDisplay(boolean autoDisplay) {
        AutoDisplay = autoDisplay;
    }

    public int getCount_omitting() {
        return count_omitting;
    }

    public int getCount_ontime() {
        return count_ontime;
    }

    public int getCount_overtime() {
        return count_overtime;
    }

    public String getLast_day() {
        return last_day;
    }

    /**
     * Unlike the day holder, this returns null when no list was set. The field it reads is
     * declared at the end of the class.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setCount_omitting(int count_omitting) {
        this.count_omitting = count_omitting;
    }

    public void setCount_ontime(int count_ontime) {
        this.count_ontime = count_ontime;
    }

    public void setCount_overtime(int count_overtime) {
        this.count_overtime = count_overtime;
    }

    public void setLast_day(String last_day) {
        this.last_day = last_day;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    private List<RecordsBean> records;


}
