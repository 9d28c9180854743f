/*
 * Carries a request that replaces a device's email list, with the access token, uid and device id.
 */
package com.dorrevik.cn.bean;

public class NoticeEditEmailBean {
    private String access_token;
    private String uid;
    private int device_id;
    private String[] email;

    /**
     * Stores the given array reference as is, so later writes to that array show through getEmail.
     */
    public NoticeEditEmailBean(String access_token, String uid, int device_id, String[] email) {
        this.access_token = access_token;
        this.uid = uid;
        this.device_id = device_id;
        this.email = email;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public int getDevice_id() {
        return this.device_id;
    }

    /**
     * Returns the internal array, not a copy; changing its elements changes this bean.
     */
    public String[] getEmail() {
        return this.email;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setEmail(String[] email) {
        this.email = email;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
