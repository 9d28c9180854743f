/*
 * Wraps a list of SelectBean in a Serializable object; the list field has package access and
 * starts as null.
 */
package com.dorrevik.cn.bean;

import java.io.Serializable;
import java.util.List;

public class ListSelectBean implements Serializable {
    List<SelectBean> selectBeanList;

    public List<SelectBean> getSelectBeanList() {
        return selectBeanList;
    }

    public void setSelectBeanList(List<SelectBean> selectBeanList) {
        this.selectBeanList = selectBeanList;
    }
}
