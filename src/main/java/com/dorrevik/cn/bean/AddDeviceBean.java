/*
 * Read-only reply object: lacking setters, its strings are filled only by reflection such as Gson,
 * and they stay null for missing keys.
 */
package com.dorrevik.cn.bean;

public class AddDeviceBean {

    private String name;
    private String device_type_name;
    private String device_type_pic;

    public String getName() {
        return name;
    }

    public String getDevice_type_name() {
        return device_type_name;
    }

    public String getDevice_type_pic() {
        return device_type_pic;
    }
}
