/*
 * Read-only reply filled by reflection; a missing info key leaves 0, which by the rule above means
 * no update.
 */
package com.dorrevik.cn.bean;

/**
 * App version check: info 0 = no update, otherwise the kind of update; url is the apk.
 */
public class VersionBean {

    private int info;
    private String desc;
    private String url;

    public int getInfo() {
        return info;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
