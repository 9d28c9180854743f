/*
 * Holds one dated entry with three float figures: sig_accetion, sig_on_time and sig_total. They
 * are set and read through plain accessors, and nothing is computed between them.
 */
package com.dorrevik.cn.bean;

public class RecordBean {
    /**
     * Kept as the raw string passed to setDate; no parsing or format check is done here.
     */
    private String date;
    private float sig_accetion;
    private float sig_on_time;
    private float sig_total;

    public String getDate() {
        return date;
    }

    public float getSig_accetion() {
        return sig_accetion;
    }

    public float getSig_on_time() {
        return sig_on_time;
    }

    public float getSig_total() {
        return sig_total;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSig_accetion(float sig_accetion) {
        this.sig_accetion = sig_accetion;
    }

    public void setSig_on_time(float sig_on_time) {
        this.sig_on_time = sig_on_time;
    }

    public void setSig_total(float sig_total) {
        this.sig_total = sig_total;
    }
}
