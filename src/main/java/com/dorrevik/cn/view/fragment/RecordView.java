/*
 * Callback contract that delivers record data to a screen: one RecordDayBean for a day view, one
 * RecordMonthBean for a month view, and lists of HomeDeviceBean and EquipmentBean entries.
 */
package com.dorrevik.cn.view.fragment;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HomeDeviceBean;
import com.dorrevik.cn.bean.RecordDayBean;
import com.dorrevik.cn.bean.RecordMonthBean;
import com.dorrevik.cn.view.activity.BaseView;

import java.util.List;

public interface RecordView extends BaseView {
    void showDayRecord(RecordDayBean recordDayBean);

    void showMonthRecord(RecordMonthBean recordMonthBean);


    void showHomeDevices(List<HomeDeviceBean> deviceList);

    void showEquipments(List<EquipmentBean> mEquipmentList);

}
