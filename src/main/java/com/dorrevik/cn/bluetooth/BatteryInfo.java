/*
 * Holds two raw bytes from a device reply, with no conversion or range check. Java bytes are
 * signed, so 0xC8 reads back as -56.
 */
package com.dorrevik.cn.bluetooth;

/**
 * 电量信息（电量、电压、状态），由 BleResponseParser 从设备应答中解析。
 */
public class BatteryInfo {
    private byte battery;
    private byte voltage;

    public void setBattery(byte battery) {
        this.battery = battery;
    }

    public void setVoltage(byte voltage) {
        this.voltage = voltage;
    }

    // 电量状态（0x11），即 getBattery 返回的值
    public void setState(byte state) {
        this.battery = state;
    }

    public byte getBattery() {
        return battery;
    }

    // 电压
    public byte getVolume() {
        return voltage;
    }
}
