/*
 * Fixed request body carrying uid and token, readable only by reflection when serialized.
 */
package com.dorrevik.cn.bean;

public class PatientRequest {

    private String uid;
    private String access_token;

    public PatientRequest(String uid, String access_token) {
        this.uid = uid;
        this.access_token = access_token;
    }
}
