/*
 * Carries one reminder in both directions: service replies fill it by reflection, while screens
 * build it with one of the three constructors and the setters. Being Serializable, it is written
 * out together with its drug list. Every DrugBean in that list must also be serializable, or Java
 * serialization fails with NotSerializableException.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One reminder (alarm clock) of a medication plan. itemKind, drugKind and expand are list states
 * of the screens only.
 */
public class AlarmclockBean implements Serializable {

    /**
     * Has a getter but no setter or constructor argument, so only a deserialized reply gives it a
     * value; beans built by these constructors keep 0.
     */
    private int alarm_id;
    private String alarm_time;
    private List<DrugBean> drugs;
    private String remark;
    private int status;
    private int is_lead;
    private int cid;
    private int device_id;
    private int plan_id;
    /**
     * A String set on its own through setDrugs_num; the class does not derive it from the size of
     * drugs.
     */
    private String drugs_num;
    /**
     * access_token and uid, like cid, plan_id, drugs_num and drugKind, have setters but no
     * getters. The class's own methods never read them.
     */
    private String access_token;
    private String uid;
    private String device_name;
    private String mac;
    private String patient_name;
    private String patient_mobile;
    private String patient_headimgurl;
    /**
     * These start at 0, 0 and false, and stay so after deserialization unless a reply carries keys
     * with these exact names.
     */
    private int itemKind;
    private int drugKind;
    private boolean expand;

    public AlarmclockBean() {
    }

    /**
     * Plain reminder: device, mac and patient fields stay unset, so getDevice_id returns 0 and the
     * device and patient getters return null.
     */
    public AlarmclockBean(String alarm_time, List<DrugBean> drugs, String remark, int status) {
        this.alarm_time = alarm_time;
        this.drugs = drugs;
        this.remark = remark;
        this.status = status;
    }

    /**
     * Device and patient reminder: remark stays null and status stays 0 until the setters change
     * them.
     */
    public AlarmclockBean(String alarm_time, List<DrugBean> drugs, int device_id, String device_name,
                          String patient_name, String patient_mobile, String patient_headimgurl) {
        this.alarm_time = alarm_time;
        this.drugs = drugs;
        this.device_id = device_id;
        this.device_name = device_name;
        this.patient_name = patient_name;
        this.patient_mobile = patient_mobile;
        this.patient_headimgurl = patient_headimgurl;
    }

    public AlarmclockBean(String alarm_time, List<DrugBean> drugs, int device_id, String mac, String device_name,
                          String patient_name, String patient_mobile, String patient_headimgurl) {
        // Reuses the seven-argument constructor so the shared fields are assigned in one place,
        // then adds mac.
        this(alarm_time, drugs, device_id, device_name, patient_name, patient_mobile, patient_headimgurl);
        this.mac = mac;
    }

    public int getAlarm_id() {
        return alarm_id;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    /**
     * Returns the stored list itself, and setDrugs keeps the caller's list, so edits through
     * either reference change this bean.
     */
    public List<DrugBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_lead() {
        return is_lead;
    }

    public void setIs_lead(int is_lead) {
        this.is_lead = is_lead;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setDrugs_num(String drugs_num) {
        this.drugs_num = drugs_num;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getMac() {
        return mac;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public String getPatient_headimgurl() {
        return patient_headimgurl;
    }

    public int getItemKind() {
        return itemKind;
    }

    public void setItemKind(int itemKind) {
        this.itemKind = itemKind;
    }

    public void setDrugKind(int drugKind) {
        this.drugKind = drugKind;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
