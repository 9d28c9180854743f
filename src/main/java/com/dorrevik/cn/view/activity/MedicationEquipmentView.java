/*
 * Callbacks for a screen that shows one MedicationBean and a list of EquipmentBean entries, each
 * delivered through its own method.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;

import java.util.List;

/**
 * 药盒相关
 */

public interface MedicationEquipmentView extends BaseView {
    void showMedication(MedicationBean data);
    void showEquipmentList(List<EquipmentBean> data);
}
