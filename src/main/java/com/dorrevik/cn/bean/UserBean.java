/*
 * Bundles an access token, a uid and a value of type data. The only constructor sets all three,
 * setters can replace each, and no no-argument constructor is declared.
 */
package com.dorrevik.cn.bean;

public class UserBean {


    private String access_token;
    private String uid;
    /**
     * Holds whatever the constructor or setData was given, including null.
     */
    private data data;

    public UserBean(String access_token, String uid, data data) {
        this.access_token = access_token;
        this.uid = uid;
        this.data = data;
    }

    public String getAccess_token() {
        return access_token;
    }

    public data getData() {
        return data;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setData(data data) {
        this.data = data;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
