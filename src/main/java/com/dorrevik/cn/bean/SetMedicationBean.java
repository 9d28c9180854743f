/*
 * Holds a single int plan_id, which is 0 until setPlan_id is called.
 */
package com.dorrevik.cn.bean;

public class SetMedicationBean {
    private int plan_id;

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }
}
