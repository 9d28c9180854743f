/*
 * Read-only apart from is_remind, which can be changed locally after a switch. The other three
 * fields are filled only by reflection from a reply and stay null when their keys are missing.
 */
package com.dorrevik.cn.bean;

/**
 * Patient of the phone reminder service; is_remind 1 = reminder on. is_remind()/set_remind() are
 * the accessor pair Kotlin reads as the property is_remind (PhoneServiceActivity.kt).
 */
public class Patient {

    private String patient_id;
    private String patient_name;
    private String mobile;
    private int is_remind;

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getMobile() {
        return mobile;
    }

    public int is_remind() {
        return is_remind;
    }

    public void set_remind(int is_remind) {
        this.is_remind = is_remind;
    }
}
