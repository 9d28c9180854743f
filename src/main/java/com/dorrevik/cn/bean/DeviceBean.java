/*
 * Serializable device entry with an id, a name, a role code, a push id and an all_push flag, plus
 * a choose flag; getState turns all_push into localized on or off text.
 */
package com.dorrevik.cn.bean;

import android.content.Context;

import com.dorrevik.cn.R;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    /**
     * Not related to the other fields, and since it is not transient it is serialized with them.
     */
    private boolean choose;

    private int device_id;

    private int all_push;

    private String my_device_name;

    private int role;

    private String push_id;

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getAll_push() {
        return all_push;
    }

    public void setAll_push(int all_push) {
        this.all_push = all_push;
    }

    /**
     * Concatenating with "" turns a null name into the text "null" instead of returning null.
     */
    public String getMy_device_name() {
        return "" + my_device_name;
    }

    public void setMy_device_name(String my_device_name) {
        this.my_device_name = my_device_name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Only all_push equal to 1 maps to the off text; every other value, including the default 0,
     * maps to on, so 1 means push is off here.
     */
    public String getState(Context context) {
        if (all_push == 1) {
            return context.getString(R.string.off);
        }
        return context.getString(R.string.on);
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }
}
