/*
 * Device settings contract, notified after a device is updated, removed or synced.
 */
package com.dorrevik.cn.view.activity;

public interface DeviceSettingView extends BaseView{

    void onDeviceUpdated ();

    void onDeviceRemoved();

    void onDeviceSynced();
}
