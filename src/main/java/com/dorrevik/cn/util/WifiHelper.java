/*
 * Wraps the system WifiManager for a fixed sequence of steps. checkWifiState or openWifi makes
 * sure Wi-Fi is on. startScan records the wanted SSID and asks for a scan, and getScanResults
 * filters the latest results by it. createWifiConfig and then connect add a network and join it.
 * targetSsid is the only state kept between calls, so results are filtered only after startScan
 * has run.
 */
package com.dorrevik.cn.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.dorrevik.cn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi steps of the Wi-Fi test screen: switch Wi-Fi on, scan for one SSID, join it.
 */
public class WifiHelper {

    private final WifiManager wifiManager;
    private String targetSsid;

    public WifiHelper(Context context) {
        // Taken from the application context, so the helper keeps no reference to the calling
        // activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Toasts the Wi-Fi state: a hint to switch Wi-Fi on, or the SSID currently joined.
     */
    public void checkWifiState(Context context) {
        // Only one toast is shown, so the SSID appears only when Wi-Fi is already enabled.
        if (!wifiManager.isWifiEnabled()) {
            ToastUtils.showShortToast(context.getString(R.string.manual_open_wifi));
        } else {
            ToastUtils.showShortToast(wifiManager.getConnectionInfo().getSSID());
        }
    }

    public void openWifi(Context context) {
        if (!wifiManager.isWifiEnabled()) {
            // Switching on is asynchronous, so Wi-Fi may still be off when this returns.
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Starts a scan; getScanResults then returns only the networks named ssid.
     */
    public void startScan(Context context, String ssid) {
        // Stored before the scan starts so that getScanResults can filter by it; null turns the
        // filter off.
        targetSsid = ssid;
        wifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> results = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            // Scan results carry the bare SSID while WifiConfiguration quotes it, so targetSsid
            // must be passed without quotes.
            if (targetSsid == null || targetSsid.equals(result.SSID)) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * type 1 = open network; any other type = WPA/WPA2 with password.
     */
    public WifiConfiguration createWifiConfig(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a text SSID in double quotes, for example "Home" becomes
        // "\"Home\"".
        config.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            // The passphrase is quoted the same way, which marks it as ASCII text rather than a
            // hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    public void connect(WifiConfiguration config) {
        int networkId = wifiManager.addNetwork(config);
        // Passing true disables the other saved networks, so the phone moves to this one.
        wifiManager.enableNetwork(networkId, true);
    }
}
