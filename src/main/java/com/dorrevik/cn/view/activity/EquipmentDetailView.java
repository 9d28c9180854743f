/*
 * Callbacks that hand a screen an EquipmentBean to show in detail and a separate plain message
 * string.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.EquipmentBean;

/**
 * 设备信息
 */

public interface EquipmentDetailView extends BaseView {
    void showEquipmentDetail(EquipmentBean data);
    void showMessage2(String msg);
}
