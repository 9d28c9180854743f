/*
 * Runs WifiActivity's set-up unchanged, then adds the device's open hotspot, named by the
 * "device_ssid" extra, and switches the phone to it.
 */
package com.dorrevik.cn.view.activity;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * 通过设备热点配网：和WifiActivity一样填家里的Wi-Fi并发给设备，只是手机先连上设备的热点（device_ssid）
 */
public class ManualWifiActivity extends WifiActivity {

    @Override
    public void initContent() {
        // WifiActivity first fills et_ssid from the Wi-Fi the phone is still on (the home one); only then
        // does the phone join the box's open hotspot, over which the configuration is broadcast.
        super.initContent();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is quoted as WifiConfiguration expects for a text name.
        config.SSID = "\"" + getIntent().getStringExtra("device_ssid") + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // Passing true to enableNetwork makes the phone leave the home Wi-Fi for the hotspot.
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
    }
}
