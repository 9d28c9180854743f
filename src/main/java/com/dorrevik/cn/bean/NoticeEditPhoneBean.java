/*
 * Carries a request that replaces a device's phone list of PhoneBean entries, with the access
 * token, uid and device id.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class NoticeEditPhoneBean {
    private String access_token;
    private int device_id;
    private List<PhoneBean> phone;
    private String uid;

    /**
     * Parameter order (token, uid, device id, phone) differs from field order. Swapping the two
     * strings still compiles, so callers must keep this order. The list reference is stored
     * directly.
     */
    public NoticeEditPhoneBean(String access_token, String uid, int device_id, List<PhoneBean> phone) {
        this.access_token = access_token;
        this.uid = uid;
        this.device_id = device_id;
        this.phone = phone;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public int getDevice_id() {
        return this.device_id;
    }

    public List<PhoneBean> getPhone() {
        return this.phone;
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

    public void setPhone(List<PhoneBean> phone) {
        this.phone = phone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
