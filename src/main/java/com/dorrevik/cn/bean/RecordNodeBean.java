/*
 * Serializable holder for one period's summary. It keeps accetion, out_time and total as strings,
 * a start and end date pair, and a list of RecordBean entries. Every accessor reads or writes its
 * field directly.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;
import java.util.List;

public class RecordNodeBean implements Serializable {
    /**
     * These figures are strings, unlike the float fields in RecordBean, so any numeric use needs
     * parsing by the caller.
     */
    private String accetion;
    /**
     * The start and end dates are separate strings; nothing here checks that the start comes
     * before the end.
     */
    private String count_end_date;
    private String count_start_date;
    private String out_time;
    private String total;
    private List<RecordBean> result;

    public String getAccetion() {
        return accetion;
    }

    public String getCount_end_date() {
        return count_end_date;
    }

    public String getCount_start_date() {
        return count_start_date;
    }

    public String getOut_time() {
        return out_time;
    }

    public List<RecordBean> getResult() {
        return result;
    }

    public String getTotal() {
        return total;
    }

    public void setAccetion(String accetion) {
        this.accetion = accetion;
    }

    public void setCount_end_date(String count_end_date) {
        this.count_end_date = count_end_date;
    }

    public void setCount_start_date(String count_start_date) {
        this.count_start_date = count_start_date;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public void setResult(List<RecordBean> result) {
        this.result = result;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
