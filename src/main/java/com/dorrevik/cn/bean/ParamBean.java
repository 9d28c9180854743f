/*
 * Holds a device's parameter set: ring, voice, time format, duration strings, battery fields,
 * firmware version, sync and reset ints, a device type and a list of ClockBean alarms, with the
 * access token and uid. Battery data comes in two strings, which getBattery_volume_label combines
 * into display text. Most values are kept as strings and returned unparsed.
 */
package com.dorrevik.cn.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ParamBean {
    private String access_token;
    private String alarm_clock_duration;
    private List<ClockBean> alarm_clock;
    private String alarm_ring;
    private String alarm_voice;
    private String battery;
    private String battery_volume;
    private int device_type;
    private String firmware_version;
    private int is_synchro;
    private String kang_device_id;
    private int reset;
    private String time_format;
    private String uid;

    /**
     * Starts alarm_clock as an empty list, so getAlarm_clock returns non-null and can be added to
     * right away. This holds until setAlarm_clock is given null.
     */
    public ParamBean() {
        alarm_clock = new ArrayList<>();
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public List<ClockBean> getAlarm_clock() {
        return this.alarm_clock;
    }

    public String getAlarm_clock_duration() {
        return this.alarm_clock_duration;
    }

    public String getAlarm_ring() {
        return this.alarm_ring;
    }

    public String getAlarm_voice() {
        return this.alarm_voice;
    }

    public String getBattery() {
        return this.battery;
    }

    public String getBattery_volume() {

        return this.battery_volume;
    }

    /**
     * The empty check runs first, so an empty volume gives "" even when battery is "1". Battery
     * "1" then gives "100%" whatever the volume holds. Otherwise the volume gets a percent sign,
     * so battery "0" with volume "45" gives "45%".
     */
    public String getBattery_volume_label() {
        if (TextUtils.isEmpty(this.battery_volume)) {
            return "";
        }
        if ("1".equals(this.battery)) {
            return "100%";
        }
        return this.battery_volume + "%";
    }

    public int getDevice_type() {
        return this.device_type;
    }

    public String getFirmware_version() {
        return this.firmware_version;
    }

    /**
     * Int flags such as this and reset default to 0 when not set.
     */
    public int getIs_synchro() {
        return this.is_synchro;
    }

    public String getKang_device_id() {
        return this.kang_device_id;
    }

    public int getReset() {
        return this.reset;
    }

    public String getTime_format() {
        return this.time_format;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAlarm_clock(List<ClockBean> alarm_clock) {
        this.alarm_clock = alarm_clock;
    }

    public void setAlarm_clock_duration(String alarm_clock_duration) {
        this.alarm_clock_duration = alarm_clock_duration;
    }

    public void setAlarm_ring(String alarm_ring) {
        this.alarm_ring = alarm_ring;
    }

    public void setAlarm_voice(String alarm_voice) {
        this.alarm_voice = alarm_voice;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setBattery_volume(String battery_volume) {
        this.battery_volume = battery_volume;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setIs_synchro(int is_synchro) {
        this.is_synchro = is_synchro;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public void setTime_format(String time_format) {
        this.time_format = time_format;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
