/*
 * Checks that scanning a device bound to another account asks whether to follow it and, on
 * confirm, adds it to this account as a watcher. scanOwned runs ScanTest's helpers and returns the
 * scan screen without waiting. askedToFollow polls until the app's SelectDialog is showing and
 * checks its title. Each test logs in the owner and binds the device first, then logs in the
 * second account, whose session is the one the app uses afterwards.
 */
package com.dorrevik.cn.adddevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dorrevik.cn.R;
import com.dorrevik.cn.home.HomeSteps;
import com.dorrevik.cn.view.activity.InputDeviceSNActivity;
import com.dorrevik.cn.view.activity.MainAllActivity;
import com.dorrevik.cn.view.activity.ScanActivity;
import com.dorrevik.cn.widget.SelectDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A device another account holds can be followed as its watcher. */
public class WatcherTest extends HomeSteps {

    /**
     * Unlike scannedNew, no started intent is awaited, because a device held by someone else leads
     * to a dialog first.
     */
    static ScanActivity scanOwned(String sn, String type) throws Exception {
        Object[] s = ScanTest.openScanner(start(MainAllActivity.class, null));
        ScanTest.scanned((ScanActivity) s[0], (Intent) s[1], "http://qr.example/?model=" + type + "&dn=" + sn);
        return (ScanActivity) s[0];
    }

    static SelectDialog askedToFollow(String question) throws Exception {
        // Both checks are needed: the latest dialog may be an earlier one that has already been
        // dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shows(d.findViewById(R.id.title), question));
        return (SelectDialog) d;
    }

    @Test
    public void scanningSomeoneElsesDeviceAndConfirmingMakesMeItsWatcher() throws Exception {
        String[] owner = loggedIn("13800000101", "abc123");
        bound(owner, "SN12600101", "M126", null);
        String[] me = loggedIn("13800000102", "abc123");
        grantAll();
        final ScanActivity scan = scanOwned("SN12600101", "M126");
        // The follow question uses the bundle_other string, and confirming sends the request.
        tap(askedToFollow(scan.getString(R.string.bundle_other)).findViewById(R.id.confirm));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(scan)) != null);
        // Confirming answers with the become_watchdog toast and then opens Home.
        assertEquals(scan.getString(R.string.become_watchdog), toast());
        assertEquals(MainAllActivity.class.getName(), className(next[0]));
        assertTrue(post(me, "Kang/KangDevice/deviceList").contains("SN12600101"));
    }

    @Test
    public void aBluetoothBoxIsFollowedFromTheScanOnlyAndCancellingLeaves() throws Exception {
        String[] owner = loggedIn("13800000103", "abc123");
        bound(owner, "SN11200103", "M112", "Their box");
        bound(owner, "SN12600103", "M126", null);
        String[] me = loggedIn("13800000104", "abc123");
        grantAll();

        ScanActivity scan = scanOwned("SN12600103", "M126");
        // Cancelling closes the scan screen and binds nothing.
        tap(askedToFollow(scan.getString(R.string.bundle_other)).findViewById(R.id.cancel));
        assertTrue(scan.isFinishing());

        InputDeviceSNActivity typing = InputDeviceSNTest.typingScreen();
        // Typing the Bluetooth box's serial on the manual screen only answers with the
        // binding_equipment toast; following needs the scan.
        InputDeviceSNTest.confirm(typing, "SN11200103");
        waitFor(() -> typing.getString(R.string.binding_equipment).equals(toast()));

        final ScanActivity again = scanOwned("SN11200103", "M112");
        tap(askedToFollow(again.getString(R.string.bundle_other)).findViewById(R.id.confirm));
        waitFor(again::isFinishing);
        // Only the confirmed box appears in the watcher's list; the M126 whose question was
        // cancelled does not.
        assertTrue(post(me, "Kang/KangDevice/deviceList").contains("SN11200103"));
        assertTrue(!post(me, "Kang/KangDevice/deviceList").contains("SN12600103"));
    }
}
