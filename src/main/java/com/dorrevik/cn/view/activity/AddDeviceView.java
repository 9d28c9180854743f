/*
 * Screen contract that adds one callback receiving a list of AddDeviceBean entries to show.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.AddDeviceBean;

import java.util.List;

public interface AddDeviceView extends BaseView{

    void showAddDevices(List<AddDeviceBean> addDeviceBeans);
}
