/*
 * Holds four int arrays named for control, event, set and status param lists, together with an
 * access token, a uid and a kang_device_id. Each field is read and written directly.
 */
package com.dorrevik.cn.bean;

public class SetParamListBean {
    /**
     * Each array is stored by reference, so the getter returns the same array the setter received,
     * and later edits by either side are shared. An unset array is null, not empty.
     */
    private int[] param_list_control;
    private int[] param_list_event;
    private int[] param_list_set;
    private int[] param_list_status;

    private String access_token;
    private String uid;

    public String getAccess_token() {
        return access_token;
    }

    public String getKang_device_id() {
        return kang_device_id;
    }

    public int[] getParam_list_control() {
        return param_list_control;
    }

    public int[] getParam_list_event() {
        return param_list_event;
    }

    public int[] getParam_list_set() {
        return param_list_set;
    }

    public int[] getParam_list_status() {
        return param_list_status;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public void setParam_list_control(int[] param_list_control) {
        this.param_list_control = param_list_control;
    }

    public void setParam_list_event(int[] param_list_event) {
        this.param_list_event = param_list_event;
    }

    public void setParam_list_set(int[] param_list_set) {
        this.param_list_set = param_list_set;
    }

    public void setParam_list_status(int[] param_list_status) {
        this.param_list_status = param_list_status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Declared last but used by the accessors above, which Java allows for fields anywhere in the
     * class body.
     */
    private String kang_device_id;
}
