/*
 * Serializable holder of one patient's alarm and count figures, all stored as strings, with three
 * derived readers. One builds a display label for the alarm date and time; the other two return
 * int versions of the ontime and outtime counts. The label needs an Android Context to load a
 * string resource. The int readers return 0 instead of throwing.
 */
package com.dorrevik.cn.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.R;

import java.io.Serializable;

public class StatisticBean  implements Serializable {
    private String count_ontime;
    private String count_outtime;
    private String patient_id;
    private String alarm_time;
    private String alarm_date;
    private String accetion;
    private String patient_name;
    private String status;
    private String type;

    public String getAccetion() {
        return accetion;
    }

    public String getAlarm_date() {
        return alarm_date;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    /**
     * Returns the none string only when date and time are both null or empty. Otherwise it
     * returns date, a space and time, so an empty date with time 08:30 gives " 08:30".
     */
    public String getAlarm_time_label(Context context) {
        if (TextUtils.isEmpty(alarm_date) && TextUtils.isEmpty(alarm_time)) {
            return context.getString(R.string.none);
        }
        return alarm_date + " " + alarm_time;
    }

    public String getCount_ontime() {
        return count_ontime;
    }
    /**
     * Parses count_ontime as a decimal int. Null, empty, non-numeric or out-of-int-range text
     * throws inside parseInt and ends up returning 0. For example, "12" gives 12, but "12.0" or "
     * 12" gives 0.
     */
    public int getCount_ontime_int() {
        try {
            return Integer.parseInt(count_ontime);
        }catch (Exception E){

        }
        return 0;
    }

    public String getCount_outtime() {
        return count_outtime;
    }
    /**
     * Parses count_outtime the same way as the ontime reader, so a caller cannot tell a stored "0"
     * from unparsable text.
     */
    public int getCount_outtime_int() {
        try {
            return Integer.parseInt(count_outtime);
        }catch (Exception E){

        }
        return 0;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAccetion(String accetion) {
        this.accetion = accetion;
    }

    public void setAlarm_date(String alarm_date) {
        this.alarm_date = alarm_date;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setCount_ontime(String count_ontime) {
        this.count_ontime = count_ontime;
    }

    public void setCount_outtime(String count_outtime) {
        this.count_outtime = count_outtime;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
