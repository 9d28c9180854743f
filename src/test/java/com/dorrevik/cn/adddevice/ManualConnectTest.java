/*
 * Covers manual connection after quick connect is skipped for a new, offline device. Each test
 * sets the Wi-Fi networks in reach and turns GPS on. It then reaches the manual-connect screen
 * through Home, scan, name, save and skip, and presses next. With a box hotspot in reach, the next
 * screen gets its SSID, joins it and prefills the home network name. Provisioning must then hand
 * that home SSID to the WifiBox. Without such a hotspot, a toast asks to choose one.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dorrevik.cn.R;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.view.activity.AssociatedApparatusActivity;
import com.dorrevik.cn.view.activity.ManualConnectActivity;
import com.dorrevik.cn.view.activity.ManualWifiActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;

import standin.wifi.WifiBox;

/** When quick connect fails, the phone joins the box's own hotspot and gives it the home Wi-Fi there. */
public class ManualConnectTest extends HomeSteps {

    /** Wi-Fi networks in reach, GPS on (Android lists networks only then). */
    static WifiManager inReach(String... ssids) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult[] results = new ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            // Each network gets a BSSID ending in its index, WPA2, -50 dBm and 2412 MHz; e.g. the
            // second SSID gets 00:11:22:33:44:01.
            results[i] = ShadowScanResult.newInstance(ssids[i], "00:11:22:33:44:0" + i, "[WPA2]", -50, 2412);
        }
        shadowOf(wm).setScanResults(Arrays.asList(results));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return wm;
    }

    /** The quick-connect screen as naming a new, offline device opens it: Home → scan → name it → save → skip. */
    static ManualConnectActivity manualScreen(String sn) throws Exception {
        AssociatedApparatusActivity associate = NewEquipmentTest.offlineSaved(sn);
        tap(associate.findViewById(R.id.skip));
        Intent next = nextStarted(associate);
        assertEquals(ManualConnectActivity.class.getName(), className(next));
        return follow(next);
    }

    @Test
    public void theBoxHotspotIsJoinedAndTheBoxGetsTheHomeWifi() throws Exception {
        loggedIn("13800000121", "abc123");
        grantAll();
        // XMJY_0121 is the hotspot the next step must choose; HomeNet is the phone's home network.
        WifiManager wm = inReach("HomeNet", "XMJY_0121");
        ManualConnectActivity manual = manualScreen("SN12600121");
        tap(manual.findViewById(R.id.next_step));
        Intent next = nextStarted(manual);
        assertEquals(ManualWifiActivity.class.getName(), className(next));
        // The box hotspot found among the networks in reach is passed on as device_ssid.
        assertEquals("XMJY_0121", next.getStringExtra("device_ssid"));

        // The phone is on HomeNet before the Wi-Fi screen starts, which is why et_ssid is
        // prefilled with HomeNet.
        WifiProvisioningTest.onWifi("HomeNet");
        // Built through a controller so the finally block can take it through pause, stop and
        // destroy.
        ActivityController<ManualWifiActivity> screen = Robolectric.buildActivity(ManualWifiActivity.class, next).setup();
        ManualWifiActivity wifi = screen.get();
        idle();
        assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.et_ssid)).getText().toString());
        int joined = shadowOf(wm).getLastEnabledNetwork().first;
        boolean hotspot = false;
        for (WifiConfiguration c : wm.getConfiguredNetworks()) {
            // Configured SSIDs are held in quotes, so the match pairs the quoted name with the
            // network id last enabled.
            hotspot |= c.networkId == joined && "\"XMJY_0121\"".equals(c.SSID);
        }
        assertTrue(hotspot);

        WifiBox box = WifiProvisioningTest.box();
        // finally stops the box even when an assertion fails.
        try {
            AlertDialog result = WifiProvisioningTest.provision(wifi, "secret12");
            assertTrue(shows(result.getWindow().getDecorView(), wifi.getString(R.string.wifi_success)));
            assertEquals("HomeNet", box.getSsid());
        } finally {
            screen.pause().stop().destroy(); // ends the broadcaster, which sends on after the answer
            box.stop();
        }
    }

    @Test
    public void withoutABoxHotspotNextAsksToChooseOne() throws Exception {
        loggedIn("13800000122", "abc123");
        grantAll();
        inReach("HomeNet");
        ManualConnectActivity manual = manualScreen("SN12600122");
        tap(manual.findViewById(R.id.next_step));
        // With only HomeNet in reach, next shows the manual_connect_no_wifi toast and goes
        // nowhere.
        assertEquals(manual.getString(R.string.manual_connect_no_wifi), toast());
    }
}
