/*
 * Holds a device's push notice settings: ids, a day count, several int switches, an email list and
 * push_mode, a comma-separated string. getPush_mode_name turns push_mode into display text using a
 * string resource from the Context the caller passes in.
 */
package com.dorrevik.cn.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.cn.R;

import java.util.List;

public class PushDetailSettingBean {
    private int all_push;
    private int day_num;
    private int device_id;
    private List<EmailBean> email;
    private int id;
    private int is_bundle;
    private int is_day;
    private int is_fault;
    private int is_forget;
    private int is_online;
    private int is_ontime;
    private int is_outtime;
    private int is_zero;
    /**
     * Comma-separated list of mode codes; only its first entry is read by getPush_mode_name.
     */
    private String push_mode;

    public int getAll_push() {
        return this.all_push;
    }

    public int getDay_num() {
        return this.day_num;
    }

    public int getDevice_id() {
        return this.device_id;
    }

    public List<EmailBean> getEmail() {
        return this.email;
    }

    public int getId() {
        return this.id;
    }

    public int getIs_bundle() {
        return this.is_bundle;
    }

    public int getIs_day() {
        return this.is_day;
    }

    public int getIs_fault() {
        return this.is_fault;
    }

    public int getIs_forget() {
        return this.is_forget;
    }

    public int getIs_online() {
        return this.is_online;
    }

    public int getIs_ontime() {
        return this.is_ontime;
    }

    public int getIs_outtime() {
        return this.is_outtime;
    }

    public int getIs_zero() {
        return this.is_zero;
    }

    public String getPush_mode() {
        return this.push_mode;
    }

    /**
     * Null or empty push_mode gives "". Otherwise only the first comma-separated entry is checked:
     * "1,2" gives the notice_method_1 text, while "2,1" gives "".
     */
    public String getPush_mode_name(Context context) {
        if (TextUtils.isEmpty(push_mode)) return "";
        String name = "";
        // A value made only of commas, such as ",", splits into an empty array. Reading index 0
        // then throws, and the catch below turns that into an empty result.
        String[] push_modes = push_mode.split(",");
        try {
            if (push_modes[0].equals("1"))
                name = context.getString(R.string.notice_method_1);


        } catch (Exception e) {
            // Any exception here is printed and swallowed, so the method returns whatever name
            // held, usually "".
            e.printStackTrace();
        }

        return name;
    }

    public void setAll_push(int all_push) {
        this.all_push = all_push;
    }

    public void setDay_num(int day_num) {
        this.day_num = day_num;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setEmail(List<EmailBean> email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_bundle(int is_bundle) {
        this.is_bundle = is_bundle;
    }

    public void setIs_day(int is_day) {
        this.is_day = is_day;
    }

    public void setIs_fault(int is_fault) {
        this.is_fault = is_fault;
    }

    public void setIs_forget(int is_forget) {
        this.is_forget = is_forget;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setIs_ontime(int is_ontime) {
        this.is_ontime = is_ontime;
    }

    public void setIs_outtime(int is_outtime) {
        this.is_outtime = is_outtime;
    }

    public void setIs_zero(int is_zero) {
        this.is_zero = is_zero;
    }

    public void setPush_mode(String push_mode) {
        this.push_mode = push_mode;
    }


}
