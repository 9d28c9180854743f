/*
 * Holds one followed person's profile (name, remark, contact details, birthday, age, sex, role,
 * device count and a remind flag) plus two UI flags, footer and select. It is Serializable so it
 * can be passed between components. getAgeDispaly ties age display to birthday presence.
 */
package com.dorrevik.cn.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MyAttentionBean implements Serializable {
    private String address;
    private String age;
    private String birthday;
    private int cid;
    private int device_count;
    private String email;
    /**
     * UI flag, false by default. It is set only through setFooter and lets a list mark an extra
     * entry.
     */
    private boolean footer = false;
    private String headimgurl;
    private int is_remind;
    private String mobile;
    private String patient_name;
    private String patient_remark;
    private int role;
    /**
     * Selection flag, false until set.
     */
    private boolean select;
    private int sex;

    public String getAddress() {
        return this.address;
    }

    public String getAge() {
        return this.age;
    }

    /**
     * Returns the stored age only when a birthday is present, so a record with an age but no
     * birthday shows "" and not the age.
     */
    public String getAgeDispaly() {
        if (TextUtils.isEmpty(this.birthday)) {
            return "";
        }
        return this.age;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public int getCid() {
        return this.cid;
    }

    public int getDevice_count() {
        return this.device_count;
    }

    public String getEmail() {
        return this.email;
    }

    public String getHeadimgurl() {
        return this.headimgurl;
    }

    public int getIs_remind() {
        return this.is_remind;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getPatient_name() {
        return this.patient_name;
    }

    public String getPatient_remark() {
        return this.patient_remark;
    }

    public int getRole() {
        return this.role;
    }

    public int getSex() {
        return this.sex;
    }

    public boolean isFooter() {
        return this.footer;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDevice_count(int device_count) {
        this.device_count = device_count;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_remark(String patient_remark) {
        this.patient_remark = patient_remark;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
