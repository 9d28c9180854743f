/*
 * Device list contract that receives the DeviceBean list, with a separate callback for when there
 * are no devices.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DeviceBean;

import java.util.List;

public interface DeviceListView extends BaseView{

    void showDevices(List<DeviceBean> deviceBeans);

    void onDeviceListEmpty();
}
