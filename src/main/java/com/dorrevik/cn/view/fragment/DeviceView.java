/*
 * Callback contract for a device screen, receiving the current EquipmentBean, an updated one, the
 * equipment list, medication, device status and SecondBean data, plus signals to hide the empty
 * placeholder and to report a finished sync.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.bean.DeviceStatusBean;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MedicationBean;
import com.dorrevik.cn.bean.SecondBean;
import com.dorrevik.cn.view.activity.BaseView;

import java.util.List;

public interface DeviceView extends BaseView {

    void hideEmptyView();

    //显示当前设备信息
    void showEquipment(EquipmentBean equipmentBean);

    //展示设备信息(修改后的)
    void onEquipmentUpdated(EquipmentBean equipmentBean);


    //展示设备列表
    void showEquipmentItems(List<EquipmentBean> equipmentList);

    //展示药品信息
    void showMedication(MedicationBean medicationBean);

    //展示设备状态
    void showDeviceStatus(DeviceStatusBean statusBean);

    void showSecondData(SecondBean secondBean);


    //同步完成
    void onSyncComplete();

}
