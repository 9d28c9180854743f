/*
 * Keeps device settings as raw strings and exposes them as ints, returning -1 when a value is null
 * or empty. The duration also has a label form: the getter splits the stored total into a quotient
 * and remainder of 60 as "HH:MM" text. The label setter reverses that, so a value written as a
 * label reads back as the same label.
 */
package com.dorrevik.cn.bean;

import android.text.TextUtils;

import java.util.Locale;

public class M11XParamBean {
    private String alarm_clock_duration;
    private String alarm_ring;
    private String alarm_voice;
    private String keypad_tone;
    private String time_format;

    public M11XParamBean() {
    }

    /**
     * Returns -1 for an unset duration so callers can tell it from a real 0. Non-numeric text
     * throws NumberFormatException.
     */
    public int getAlarm_clock_duration() {
        if (TextUtils.isEmpty(this.alarm_clock_duration)) {
            return -1;
        }
        return Integer.parseInt(this.alarm_clock_duration);
    }

    public String getAlarm_clock_duration_label() {
        if (TextUtils.isEmpty(this.alarm_clock_duration)) {
            return "";
        }
        int duration = Integer.parseInt(this.alarm_clock_duration);
        // Integer division and remainder by 60 build the two padded fields, so a stored "90" gives
        // "01:30".
        return String.format(Locale.getDefault(), "%02d", duration / 60) + ":" + String.format(Locale.getDefault(), "%02d", duration % 60);
    }

    /**
     * Like the other label getters, this gives -1 for an unset value and otherwise the parsed int.
     */
    public int getAlarm_ring_label() {
        if (TextUtils.isEmpty(this.alarm_ring)) {
            return -1;
        }
        return Integer.parseInt(this.alarm_ring);
    }

    public int getAlarm_voice_label() {
        if (TextUtils.isEmpty(this.alarm_voice)) {
            return -1;
        }
        return Integer.parseInt(this.alarm_voice);
    }

    public int getKeypad_tone_label() {
        if (TextUtils.isEmpty(this.keypad_tone)) {
            return -1;
        }
        return Integer.parseInt(this.keypad_tone);
    }

    public int getTime_format_label() {
        if (TextUtils.isEmpty(this.time_format)) {
            return -1;
        }
        return Integer.parseInt(this.time_format);
    }

    public void setAlarm_clock_duration(String alarm_clock_duration) {
        this.alarm_clock_duration = alarm_clock_duration;
    }

    /**
     * "01:30" gives 1 * 60 + 30 = 90, stored as "90". Empty input or text without exactly two
     * colon-separated parts stores "0" rather than clearing the field. Non-numeric parts throw
     * NumberFormatException.
     */
    public void setAlarm_clock_duration_label(String duration) {
        if (!TextUtils.isEmpty(duration)) {
            String[] time = duration.split(":");
            if (time.length == 2) {
                this.alarm_clock_duration = String.valueOf(Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]));
                return;
            }
        }
        this.alarm_clock_duration = "0";
    }

    public void setAlarm_ring(String alarm_ring) {
        this.alarm_ring = alarm_ring;
    }

    public void setAlarm_voice(String alarm_voice) {
        this.alarm_voice = alarm_voice;
    }

    public void setKeypad_tone(String keypad_tone) {
        this.keypad_tone = keypad_tone;
    }

    public void setTime_format(String time_format) {
        this.time_format = time_format;
    }
}
