/*
 * Covers the scanner reached from Home's add button and where a scanned code leads. openScanner
 * walks Home to the scan screen and reads the camera intent that screen starts; scanned builds the
 * result intent that zxing-embedded's CaptureManager returns and delivers it through Robolectric's
 * shadow, then idles so the screen handles it. NewEquipmentTest and WatcherTest reuse both
 * helpers. The tests cover a ready device leading to the naming screen, a cancelled scan, and a
 * device already bound to this account.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.EquipmentBean;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.view.activity.CustomScanActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.NewEquipmentActivity;
import com.dorrevik.cn.view.activity.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

import org.junit.Test;

/** Home's add button opens the scanner; a scanned device code leads to naming the new device. */
public class ScanTest extends HomeSteps {

    /** Home → add → the scan screen, which has opened the camera screen; returns {scan screen, camera intent}. */
    static Object[] openScanner(MainAllActivity main) throws Exception {
        // Tapping add starts the scan screen, which in turn starts the camera screen as soon as it
        // is created.
        tap(home(main).findViewById(R.id.iv_add));
        // The intent is only read here; follow then creates the scan screen from it.
        Intent scanIntent = nextStarted(main);
        assertEquals(ScanActivity.class.getName(), className(scanIntent));
        ScanActivity scan = follow(scanIntent);
        Intent camera = nextStarted(scan);
        assertEquals(CustomScanActivity.class.getName(), className(camera));
        // Two unrelated types are returned together, so callers cast each element.
        return new Object[]{scan, camera};
    }

    /** What the camera screen hands back when it has read a code. */
    static void scanned(ScanActivity scan, Intent camera, String text) {
        // CaptureManager.resultIntent packs the decoded text the way the camera screen returns a
        // successful read; the raw bytes and result points are left null.
        Intent data = CaptureManager.resultIntent(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null), null);
        // receiveResult runs the scan screen's onActivityResult as if the camera screen had
        // answered the request it made.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void scanningAReadyDeviceLeadsToNamingIt() throws Exception {
        loggedIn("13800000061", "abc123");
        grantAll();
        server.addDevice("SN12600061", "M126");
        Object[] s = openScanner(start(MainAllActivity.class, null));
        ScanActivity scan = (ScanActivity) s[0];
        Intent camera = (Intent) s[1];
        // The scan screen asks the camera screen for its history with the "history" extra set to
        // true.
        assertTrue(camera.getBooleanExtra("history", false));
        // Following the camera intent only proves that screen can be created; the scan result is
        // still injected through scanned.
        follow(camera);

        scanned(scan, camera, "http://qr.example/?model=M126&dn=SN12600061");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(scan)) != null);
        assertEquals(NewEquipmentActivity.class.getName(), className(next[0]));
        // The scanned serial travels to the naming screen inside an EquipmentBean stored under
        // "result".
        assertEquals("SN12600061", ((EquipmentBean) next[0].getSerializableExtra("result")).getDevice_sn());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void noCodeAndMyOwnDeviceAnswerWithTheirMessage() throws Exception {
        String[] me = loggedIn("13800000062", "abc123");
        grantAll();
        // The serial is bound to this same account beforehand, so the second scan meets the user's
        // own device.
        bound(me, "SN12600062", "M126", null);
        Object[] s = openScanner(start(MainAllActivity.class, null));
        ScanActivity scan = (ScanActivity) s[0];
        // A cancelled result with no data is the no-code case.
        shadowOf(scan).receiveResult((Intent) s[1], Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(scan.getString(R.string.scan_result_null), toast());
        assertTrue(scan.isFinishing());

        // The first scan screen has finished, so a fresh Home and scanner are opened.
        s = openScanner(start(MainAllActivity.class, null));
        final ScanActivity again = (ScanActivity) s[0];
        // The text holds only the "dn" parameter and no model; the serial alone is enough to
        // recognise an already bound device.
        scanned(again, (Intent) s[1], "?dn=SN12600062");
        waitFor(again::isFinishing);
        assertEquals(again.getString(R.string.binding_equipment), toast());
    }
}
