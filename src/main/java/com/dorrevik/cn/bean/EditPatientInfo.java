/*
 * Carries a MyAttentionBean together with an int cid, an access token and a uid; all four are set
 * at once by the only constructor and can be changed later through setters.
 */
package com.dorrevik.cn.bean;

public class EditPatientInfo {

    private int cid;
    private MyAttentionBean data;
    private String access_token;
    private String uid;

    /**
     * No argument is checked, so null data or token values are stored as given.
     */
    public EditPatientInfo(int cid, MyAttentionBean data, String access_token, String uid) {
        this.cid = cid;
        this.data = data;
        this.access_token = access_token;
        this.uid = uid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public MyAttentionBean getData() {
        return data;
    }

    public void setData(MyAttentionBean data) {
        this.data = data;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
