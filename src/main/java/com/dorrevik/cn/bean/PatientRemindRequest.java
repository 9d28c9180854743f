/*
 * Request body fixed at construction; its four fields have no accessors, so only reflection reads
 * them when it is serialized.
 */
package com.dorrevik.cn.bean;

public class PatientRemindRequest {

    private String uid;
    private String access_token;
    private String bindall;
    private int type;

    public PatientRemindRequest(String uid, String access_token, String bindall, int type) {
        this.uid = uid;
        this.access_token = access_token;
        this.bindall = bindall;
        this.type = type;
    }
}
