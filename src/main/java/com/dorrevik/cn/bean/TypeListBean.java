/*
 * Wraps one package-private list of DeviceNoticeBean, which stays null until setList is called.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class TypeListBean {

    List<DeviceNoticeBean> list;

    public List<DeviceNoticeBean> getList() {
        return list;
    }

    public void setList(List<DeviceNoticeBean> list) {
        this.list = list;
    }
}
