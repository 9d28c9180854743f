/*
 * Holds one param_key and param_value pair as strings; SetParamBean carries a list of these.
 * Neither field is checked or defaulted.
 */
package com.dorrevik.cn.bean;

public class TagBean {
    private String param_key;
    private String param_value;

    public String getParam_key() {
        return param_key;
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_key(String param_key) {
        this.param_key = param_key;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }
}
