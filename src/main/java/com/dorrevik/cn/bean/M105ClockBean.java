/*
 * Reply wrapper of ClockBean rows; list stays null if the key is missing.
 */
package com.dorrevik.cn.bean;

import java.util.List;

public class M105ClockBean {

    private List<ClockBean> list;

    public List<ClockBean> getList() {
        return list;
    }
}
