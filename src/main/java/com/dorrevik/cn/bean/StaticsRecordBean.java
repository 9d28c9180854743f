/*
 * Serializable pair of RecordNodeBean summaries, one for week and one for month. The month summary
 * is written through setMouth and read through getMonth.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;

public class StaticsRecordBean  implements Serializable{
    private RecordNodeBean week;
    private RecordNodeBean month;

    public RecordNodeBean getMonth() {
        return month;
    }

    public RecordNodeBean getWeek() {
        return week;
    }

    public void setMouth(RecordNodeBean mouth) {
        this.month = mouth;
    }

    public void setWeek(RecordNodeBean week) {
        this.week = week;
    }
}
