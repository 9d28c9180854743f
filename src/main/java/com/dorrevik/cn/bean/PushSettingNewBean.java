/*
 * Holds an int all_all_push and a list of DeviceBean entries. Every accessor reads or writes its
 * field directly, with no defaults and no checks.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class PushSettingNewBean {
    private int all_all_push;
    private List<DeviceBean> info;

    public int getAll_all_push() {
        return all_all_push;
    }

    public List<DeviceBean> getInfo() {
        return info;
    }

    public void setAll_all_push(int all_all_push) {
        this.all_all_push = all_all_push;
    }

    public void setInfo(List<DeviceBean> info) {
        this.info = info;
    }
}
