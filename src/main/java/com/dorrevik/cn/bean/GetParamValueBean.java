/*
 * Groups a kang_device_id, access_token, uid and param_type string with a list of Params entries,
 * each holding three int fields and a String value. The outer class and the nested class are plain
 * holders with getters and setters and no validation.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class GetParamValueBean {

    private String kang_device_id;
    private String access_token;
    private String uid;
    private String param_type;
    /**
     * Null until setParams is called; the setter stores the list reference given.
     */
    private List<Params> params;

    public String getKang_device_id() {
        return kang_device_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUid() {
        return uid;
    }

    public String getParam_type() {
        return param_type;
    }

    public List<Params> getParams() {
        return params;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setParam_type(String param_type) {
        this.param_type = param_type;
    }

    public void setParams(List<Params> params) {
        this.params = params;
    }

    /**
     * Static nested, so a Params can be built without an outer instance, e.g. new
     * GetParamValueBean.Params().
     */
    public static class Params {

        private int type;
        private int tag;
        /**
         * Set independently of value; nothing here checks that it matches the length of value.
         */
        private int length;
        private String value;

        public int getType() {
            return type;
        }

        public int getTag() {
            return tag;
        }

        public int getLength() {
            return length;
        }

        public String getValue() {
            return value;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
