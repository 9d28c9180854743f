/*
 * Single-callback contract that delivers one DeviceStatusBean to the implementing screen.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DeviceStatusBean;

public interface DeviceStatusView extends BaseView {
    void showDeviceStatus(DeviceStatusBean data);
}
