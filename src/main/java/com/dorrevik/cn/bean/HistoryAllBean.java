/*
 * Reply wrapper; its list stays null when the reply lacks the key.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class HistoryAllBean {

    private List<HistoryDeviceBean> list;

    public List<HistoryDeviceBean> getList() {
        return list;
    }
}
