/*
 * Plain snapshot of a device's status, held as int codes with one getter and setter each and no
 * logic or validation.
 */
package com.dorrevik.cn.bean;

public class DeviceStatusBean {

    /**
     * Both battery values are ints here, whereas ClockBean keeps same-named values as strings and
     * adds the percent sign in getBattery_volume_label.
     */
    private int battery;
    private int battery_volume;
    /**
     * An unset field reads as 0, which callers cannot tell apart from a reported 0.
     */
    private int is_online;
    private int current_ceil_id;
    private int rotate;
    private int uncap;
    private int wifi;
    private int gsm;


    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery_volume() {
        return battery_volume;
    }

    public void setBattery_volume(int battery_volume) {
        this.battery_volume = battery_volume;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getCurrent_ceil_id() {
        return current_ceil_id;
    }

    public void setCurrent_ceil_id(int current_ceil_id) {
        this.current_ceil_id = current_ceil_id;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getUncap() {
        return uncap;
    }

    public void setUncap(int uncap) {
        this.uncap = uncap;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getGsm() {
        return gsm;
    }

    public void setGsm(int gsm) {
        this.gsm = gsm;
    }
}
