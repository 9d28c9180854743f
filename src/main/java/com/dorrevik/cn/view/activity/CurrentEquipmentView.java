/*
 * Callback contract with one method that hands a screen the list of CurrentEquipmentBean entries
 * to show.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.CurrentEquipmentBean;

import java.util.List;

/**
 * 当前设备列表
 */

public interface CurrentEquipmentView extends BaseView {
    void showCurrentEquipments(List<CurrentEquipmentBean> data);
}
