/*
 * Pairs a network SSID with a selected flag for a selectable list.
 */
package com.dorrevik.cn.bean;

public class ManualConnectBean {
    private String ssid;
    private boolean select;

    public ManualConnectBean(String ssid, boolean select) {
        this.ssid = ssid;
        this.select = select;
    }

    public String getSsid() {
        return this.ssid;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Leaves select at its default false.
     */
    public ManualConnectBean(String ssid) {
        this.ssid = ssid;
    }
}
