/*
 * Read-only reply row: id, cn_name and en_name are filled by reflection, and missing keys stay
 * null.
 */
package com.dorrevik.cn.bean;

public class TimeZoneBean {

    private String id;
    private String cn_name;
    private String en_name;

    public String getId() {
        return id;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getEn_name() {
        return en_name;
    }
}
