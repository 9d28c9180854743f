/*
 * Medication setup contract that receives a MedicationBean, a SetMedicationBean result and an
 * EquipmentBean list; showMedication matches the signature in MedicationEditView.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SetMedicationBean;

import java.util.List;

public interface MedicationSetView extends BaseView{

    void showMedication(MedicationBean medicationBean);

    void showSetMedication(SetMedicationBean setMedicationBean);

    void showEquipments(List<EquipmentBean> equipmentBeans);
}
