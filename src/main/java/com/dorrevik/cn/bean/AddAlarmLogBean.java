/*
 * Write-only request body: with setters and no getters, its token, uid and drug log list can be
 * read back only by reflection, such as Gson serialization.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class AddAlarmLogBean {

    private List<TakeDrugBean> drug_logs;
    private String access_token;
    private String uid;

    public void setDrug_logs(List<TakeDrugBean> drug_logs) {
        this.drug_logs = drug_logs;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
