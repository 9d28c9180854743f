/*
 * Holds a kang_device_id, a list of TagBean key and value pairs, an access token and a uid. All
 * are plain fields reached through direct accessors.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class SetParamBean {
    private String kang_device_id;
    /**
     * Stored and returned as given, so null stays null, and a caller's later changes to the list
     * show through the getter.
     */
    private List<TagBean> params;

    public String getKang_device_id() {
        return kang_device_id;
    }

    public List<TagBean> getParams() {
        return params;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public void setParams(List<TagBean> params) {
        this.params = params;
    }

    private String access_token;
    private String uid;

    public String getAccess_token() {
        return access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
