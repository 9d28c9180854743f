/*
 * Callbacks for a screen that shows one EquipmentBean, can clear it again through clearEquipment,
 * and also receives a list of MyAttentionBean records.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.bean.MyAttentionBean;

import java.util.List;

/**
 * 关注设备药盒
 */

public interface EquipmentAttentionView extends BaseView {
    void showEquipment(EquipmentBean data);
    void clearEquipment();
    void showAttentionList(List<MyAttentionBean> data);
}
