/*
 * Holds one push message: the device, patient and drugs it concerns, its title, text and type, a
 * fetch time and a timeout push type. Each of the twelve fields has a plain getter and setter and
 * there is no other logic. It implements Serializable, and the accessors keep the underscored
 * field names, so getDevice_id reads device_id.
 */
package com.dorrevik.cn.api;

import com.dorrevik.cn.bean.DrugBean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and each field starts as
 * 0 or null until its setter runs.
 */
public class PushMessageBean implements Serializable {
    private int device_id;
    private String device_name;
    /**
     * Serializing this bean also serializes this list and its DrugBean elements, so both must be
     * serializable for that to succeed.
     */
    private List<DrugBean> drugs;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String fetch_time;
    private String message_content;
    private int message_type;
    private String patient_headimgurl;
    private String patient_mobile;
    private String patient_name;
    private String tag;
    private int timeout_push_type;
    private String title;

    public int getDevice_id() {
        return this.device_id;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public List<DrugBean> getDrugs() {
        // Returns the stored list itself, so changes made through it show in this bean.
        return this.drugs;
    }

    public String getFetch_time() {
        return this.fetch_time;
    }

    public String getMessage_content() {
        return this.message_content;
    }

    public int getMessage_type() {
        return this.message_type;
    }

    public String getPatient_headimgurl() {
        return this.patient_headimgurl;
    }

    public String getPatient_mobile() {
        return this.patient_mobile;
    }

    public String getPatient_name() {
        return this.patient_name;
    }

    public String getTag() {
        return this.tag;
    }

    public int getTimeout_push_type() {
        return this.timeout_push_type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDrugs(List<DrugBean> drugs) {
        // Stores the caller's list without copying it.
        this.drugs = drugs;
    }

    public void setFetch_time(String fetch_time) {
        this.fetch_time = fetch_time;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setPatient_headimgurl(String patient_headimgurl) {
        this.patient_headimgurl = patient_headimgurl;
    }

    public void setPatient_mobile(String patient_mobile) {
        this.patient_mobile = patient_mobile;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimeout_push_type(int timeout_push_type) {
        this.timeout_push_type = timeout_push_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
