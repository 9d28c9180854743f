/*
 * Holds one record's state: alarm date parts kept as separate strings, alarm time, an int status,
 * an int ahead, and drugs as both a string and a DrugBean list. Two derived getters build date
 * text from the parts. getDate joins them unchanged. getMonthDayDate parses month and day as
 * integers and zero-pads them.
 */
package com.dorrevik.cn.bean;

import java.util.List;
import java.util.Locale;

public class M105RecordStateBean {
    private int ahead;
    private String alarm_date;
    private String alarm_month;
    private String alarm_time;
    private String alarm_year;
    private List<DrugBean> drug_detail;
    private String drugs;
    private int status;

    public int getAhead() {
        return this.ahead;
    }

    public String getAlarm_date() {
        return this.alarm_date;
    }

    public String getAlarm_month() {
        return this.alarm_month;
    }

    public String getAlarm_time() {
        return this.alarm_time;
    }

    public String getAlarm_year() {
        return this.alarm_year;
    }

    /**
     * Joins year, month and day with "-" exactly as stored, with no padding or parsing, so
     * single-digit parts stay single-digit and a null part appears as "null".
     */
    public String getDate() {
        return this.alarm_year + "-" + this.alarm_month + "-" + this.alarm_date;
    }

    public List<DrugBean> getDrug_detail() {
        return this.drug_detail;
    }

    public String getDrugs() {
        return this.drugs;
    }

    /**
     * Any tab other than 1 needs numeric month and day strings, since Integer.parseInt throws
     * NumberFormatException on null or non-digit text. Each part is padded to two digits, so month
     * "3" and day "7" give "03-07".
     */
    public String getMonthDayDate(int tab) {
        if(tab == 1){
            return "";
        }else {
            return String.format(Locale.getDefault(), "%02d",  Integer.parseInt(this.alarm_month)) + "-" + String.format(Locale.getDefault(), "%02d",  Integer.parseInt(this.alarm_date));
        }
    }

    public int getStatus() {
        return this.status;
    }

    public void setAhead(int ahead) {
        this.ahead = ahead;
    }

    public void setAlarm_date(String alarm_date) {
        this.alarm_date = alarm_date;
    }

    public void setAlarm_month(String alarm_month) {
        this.alarm_month = alarm_month;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setAlarm_year(String alarm_year) {
        this.alarm_year = alarm_year;
    }

    public void setDrug_detail(List<DrugBean> drug_detail) {
        this.drug_detail = drug_detail;
    }

    public void setDrugs(String drugs) {
        this.drugs = drugs;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
