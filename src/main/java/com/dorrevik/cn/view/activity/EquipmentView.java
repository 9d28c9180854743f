/*
 * Equipment contract that shows an EquipmentBean or its HistoryAllBean history and reacts to an
 * empty result. It also has a separate updateEquipment callback taking the same bean type.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.HistoryAllBean;

public interface EquipmentView extends BaseView{

    void showEquipment(EquipmentBean equipmentBean);

    void showHistory(HistoryAllBean historyAllBean);

    void onEquipmentEmpty();

    void updateEquipment(EquipmentBean equipmentBean);
}
