/*
 * Callback contract for a medication screen: it receives medication detail with a flag telling
 * whether the medication exists, the equipment list, updates to a medication, and a request to
 * refresh.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.view.activity.BaseView;

import java.util.List;

public interface MedicationView extends BaseView {
    //显示药品详细信息
    void showMedicationDetail(MedicationBean medicationBean, boolean isMedicationExists);

    //显示设备列表
    void showEquipmentList(List<EquipmentBean> equipments);

    //药品信息更新
    void onMedicationUpdated(MedicationBean medicationBean);

    //刷新界面
    void refreshView();
}
