/*
 * Single-callback contract that delivers a list of DeviceNoticeBean entries to the implementing
 * screen.
 */
package com.dorrevik.cn.view.activity;

import com.dorrevik.cn.bean.DeviceNoticeBean;

import java.util.List;

/**
 * 设备通知
 */

public interface DeviceNoticeView extends BaseView {
    void showDeviceNotices(List<DeviceNoticeBean> data);
}
