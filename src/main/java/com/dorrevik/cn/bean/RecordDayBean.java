/*
 * Groups a list of AlarmclocksBean, a last_day string and a list of RecordsBean. Only the records
 * list is created on demand; the others stay null until set.
 */
package com.dorrevik.cn.bean;

import java.util.ArrayList;
import java.util.List;

public class RecordDayBean {


    private List<AlarmclocksBean> alarmclock;
    private String last_day;
    private List<RecordsBean> records;

    public List<AlarmclocksBean> getAlarmclock() {
        return alarmclock;
    }

    public String getLast_day() {
        return last_day;
    }

    /**
     * On first read with no list set, creates and stores an empty list, so callers can iterate or
     * add without a null check. Calling setRecords(null) brings this behaviour back.
     */
    public List<RecordsBean> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    public void setAlarmclock(List<AlarmclocksBean> alarmclock) {
        this.alarmclock = alarmclock;
    }

    public void setLast_day(String last_day) {
        this.last_day = last_day;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

}
