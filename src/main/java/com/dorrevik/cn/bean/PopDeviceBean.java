/*
 * Set once by the constructor; with only getters, name and role never change afterwards.
 */
package com.dorrevik.cn.bean;

/**
 * Device entry of the device spinner/popup.
 */
public class PopDeviceBean {

    private String name;
    private int role;

    public PopDeviceBean(String name, int role) {
        this.name = name;
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }
}
