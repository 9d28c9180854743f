/*
 * Write-only body carrying one int, frequency, read back only by serialization.
 */
package com.dorrevik.cn.bean;

public class SetAlarmBean {

    private int frequency;

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
