/*
 * Covers giving an offline device the home Wi-Fi over UDP. onWifi makes the shadowed WifiManager
 * report an SSID; box starts a WifiBox on the ports from the udp_config_* resources; provision
 * types the password, taps start and waits for the result dialog. The first test runs end to end
 * from offlineSaved through the connect screen and the Wi-Fi screen. The second drives
 * ConfigBroadcaster directly with a short limit and reads the message it posts. Each test must
 * stop what it started: the screen through destroy and box.stop, the broadcaster through join.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dorrevik.cn.R;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.udpconfig.ConfigBroadcaster;
import com.dorrevik.cn.view.activity.AssociatedApparatusActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.WifiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.wifi.WifiBox;

/** A device that is not online yet is given the home Wi-Fi over UDP; the box's answer means success. */
public class WifiProvisioningTest extends HomeSteps {

    /** The phone is on this Wi-Fi. */
    public static void onWifi(String ssid) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in double quotes, as Android's WifiInfo reports it; the screen shows
        // it without them, as the test checks with "HomeNet".
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(wm).setConnectionInfo(info);
    }

    /** The box listening where the app sends (the udp_config_* settings point at this machine). */
    public static WifiBox box() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        WifiBox box = new WifiBox();
        // The ports come from the same resources the app reads, so the box receives what the app
        // sends and answers on the ack port.
        box.start(c.getResources().getInteger(R.integer.udp_config_port), c.getResources().getInteger(R.integer.udp_config_ack_port), null);
        return box;
    }

    /** Types the password, starts, and waits for the result dialog; returns it. */
    public static AlertDialog provision(WifiActivity wifi, String password) throws Exception {
        ((EditText) wifi.findViewById(R.id.et_key)).setText(password);
        tap(wifi.findViewById(R.id.btn_start));
        // Waits for either outcome; callers inspect the dialog's text to tell success from
        // failure.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOfflineDeviceGetsTheHomeWifiAndTheBoxAnswers() throws Exception {
        loggedIn("13800000111", "abc123");
        grantAll();
        AssociatedApparatusActivity associate = NewEquipmentTest.offlineSaved("SN12600111");
        tap(associate.findViewById(R.id.next_step));
        Intent wifiIntent = nextStarted(associate);
        assertEquals(WifiActivity.class.getName(), className(wifiIntent));
        // The default is true, so this check passes only if the connect screen put "from" as
        // false.
        assertFalse(wifiIntent.getBooleanExtra("from", true));
        // The SSID is set before the screen is built, so the screen fills its SSID field from it
        // during setup.
        onWifi("HomeNet");
        // the broadcaster sends on for a while after the answer; leaving the screen ends it (onDestroy)
        ActivityController<WifiActivity> wifiScreen = Robolectric.buildActivity(WifiActivity.class, wifiIntent).setup();
        WifiActivity wifi = wifiScreen.get();
        idle();
        assertEquals("HomeNet", ((EditText) wifi.findViewById(R.id.et_ssid)).getText().toString());

        WifiBox box = box();
        try {
            AlertDialog result = provision(wifi, "secret12");
            // The success string is searched for in the whole dialog window, since the dialog's
            // message view has no id here.
            assertTrue(shows(result.getWindow().getDecorView(), wifi.getString(R.string.wifi_success)));
            assertEquals("HomeNet", box.getSsid());
            assertEquals("secret12", box.getKey());
            // The positive button of the success dialog leads to Home.
            tap(result.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(MainAllActivity.class.getName(), className(nextStarted(wifi)));
        } finally {
            // Runs even when an assertion fails, so no broadcaster or open ports are left for the
            // next test.
            wifiScreen.pause().stop().destroy();
            box.stop();
        }
    }

    @Test
    public void withoutAnAnswerProvisioningTimesOut() throws Exception {
        // the screen waits 600 s; the same broadcaster with a 1 s limit
        final int[] what = {-1};
        // A handler on the main looper receives messages only when the looper is idled, and it
        // keeps the last msg.what it saw.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        };
        // Built with the SSID, password and a one-second limit.
        ConfigBroadcaster broadcaster = new ConfigBroadcaster(handler, "HomeNet", "pw", "", 1, null);
        broadcaster.start();
        // A 20-second real-time bound so a broadcaster that never reports fails the test instead
        // of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (what[0] == -1) {
            if (System.currentTimeMillis() > end) fail("no result");
            Thread.sleep(50);
            // Each pass sleeps and then idles the main looper, so a message posted from the
            // broadcaster thread is delivered to the handler.
            idle();
        }
        broadcaster.join(); // it frees the answer port after reporting
        // The broadcaster reports a timeout as what 2.
        assertEquals(2, what[0]);
    }
}
