/*
 * Robolectric tests of the management screens of a bound box. Each test binds a box, opens the
 * device screen from the home list, and walks from device management into one screen, driving
 * clicks, confirm dialogs and wheel pickers. Results are checked both on the screen and against
 * the server through its endpoints. A value that only shows, but was never saved, still fails.
 * params() and parameters() are shared by several tests: one reads the saved parameters, the other
 * opens the parameter screen once it has loaded.
 */
package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorrevik.cn.R;
import com.dorrevik.cn.adddevice.WifiProvisioningTest;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AssociatedApparatusActivity;
import com.dorrevik.cn.view.activity.WifiActivity;
import com.dorrevik.cn.view.activity.BoundUserActivity;
import com.dorrevik.cn.view.activity.ConditionMonitoringActivity;
import com.dorrevik.cn.view.activity.DeviceActionActivity;
import com.dorrevik.cn.view.activity.DeviceInformationActivity;
import com.dorrevik.cn.view.activity.TimeAdjustActivity;
import com.dorrevik.cn.view.activity.DeviceNotDisturbActivity;
import com.dorrevik.cn.view.activity.ListSelectActivity;
import com.dorrevik.cn.view.activity.ParameterSettingActivity;
import com.dorrevik.cn.view.activity.TimeSelectSimpleActivity;
import com.google.gson.JsonObject;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.M126Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ToggleButton;

import java.time.LocalDate;

import standin.wifi.WifiBox;

public class M126ManagementTest extends M126Base {

    /** Device management reboots the box (it stays bound) and, for the administrator, clears it. */
    @Test
    public void rebootAndClearData() throws Exception {
        boundM126();
        M126Activity home = openFromHome(home());
        final DeviceManagementActivity m = management(home);
        m.findViewById(R.id.device_reboot).performClick();
        confirm(str(R.string.sure_restart));
        waitFor(m::isFinishing);
        assertEquals(str(R.string.success), toast());
        // The device list is read from the server, not the screen, so a reboot that dropped the
        // binding would show up as zero entries.
        assertEquals(1, post("Kang/KangDevice/deviceList").getAsJsonArray("data").size());

        // A second management screen is needed, because the first one finished after the reboot.
        final DeviceManagementActivity again = management(openFromHome(home()));
        again.findViewById(R.id.data_clearly).performClick();
        confirm(str(R.string.sure_clean_admin));
        waitFor(again::isFinishing);
        // the records page may still be loading, and its answer, now "not bound", can toast after
        assertTrue(ShadowToast.showedToast(str(R.string.success)));
        // Zero entries in the server's list show that the administrator's clear removed the
        // binding. The toast alone would not show that.
        assertEquals(0, post("Kang/KangDevice/deviceList").getAsJsonArray("data").size());
    }

    /** A box without GSM is given the home Wi-Fi from device management; its screen then shows it again. */
    @Test
    public void wifiSetUpFromDeviceManagement() throws Exception {
        // Binding with "WIFI" gives the box that the direct Wi-Fi row of this test is meant for.
        boundM126("WIFI");
        M126Activity home = openFromHome(home());
        // Management is opened only after the records page has stored this device's id, so the row
        // below has its equipment to act on.
        waitFor(() -> UserPreferences.getInstance().getInt("device_id") == deviceId);   // the records page has its equipment
        final DeviceManagementActivity m = management(home);
        // The row is waited for before clickText, which needs the text on screen to find it.
        waitFor(() -> shown(m).contains(str(R.string.equipment_direct_wifi)));
        clickText(m, str(R.string.equipment_direct_wifi));
        AssociatedApparatusActivity associate = follow(m, AssociatedApparatusActivity.class);
        associate.findViewById(R.id.next_step).performClick();
        // The phone is placed on HomeNet before the Wi-Fi screen is built, so the screen starts
        // with that network.
        WifiProvisioningTest.onWifi("HomeNet");
        // The Wi-Fi screen is built from the intent that the associate screen started, so it
        // receives the same extras a real launch would.
        ActivityController<WifiActivity> wifi = Robolectric.buildActivity(WifiActivity.class, nextStarted(associate)).setup();
        WifiBox box = WifiProvisioningTest.box();
        // The finally block destroys the Wi-Fi screen and stops the box even when an assertion
        // fails, so neither outlives this test.
        try {
            // provision enters the password on the Wi-Fi screen, and the returned dialog is
            // accepted with its positive button.
            WifiProvisioningTest.provision(wifi.get(), "secret12").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // idle runs the pending work so that the provisioning result can start the next screen
            // before follow looks for it.
            idle();
            final M126Activity back = follow(wifi.get(), M126Activity.class);
            // The pager's adapter being set marks the device screen as loaded. Only then are its
            // finishing state and text checked.
            waitFor(() -> ((ViewPager) back.findViewById(R.id.pager)).getAdapter() != null);
            assertFalse(back.isFinishing());
            assertTrue(shown(back).contains(home().getDevice_name()));
        } finally {
            wifi.pause().stop().destroy();
            box.stop();
        }
    }

    /** The device's information shows, and the administrator renames it. */
    @Test
    public void deviceInformationAndRename() throws Exception {
        boundM126();
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.facility_information).performClick();
        final DeviceInformationActivity info = follow(m, DeviceInformationActivity.class);
        // The serial number appearing marks the information as loaded, so the cell total is read
        // only after it.
        waitFor(() -> text(info, R.id.device_serial_number).equals(sn));
        assertEquals("28", text(info, R.id.total_ceil_amount));
        info.findViewById(R.id.device_name_rl).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit)).setText("Kitchen box");
        // Confirm in the rename dialog sends the name, and the wait covers the round trip to the
        // server.
        d.findViewById(R.id.confirm).performClick();
        waitFor(() -> text(info, R.id.device_name).equals("Kitchen box"));
        // The name is read back from the server's my_device_name, so a rename that only changed
        // the screen would fail here.
        assertEquals("Kitchen box", data("Home/Device/get_device_info", "device_id", String.valueOf(deviceId))
                .getAsJsonObject().get("my_device_name").getAsString());
    }

    /**
     * Reads the box's parameters from the server for the current deviceId. Each call fetches
     * again, so every assertion sees the latest save.
     */
    private JsonObject params() throws Exception {
        return data("Home/Device/device_params", "device_id", String.valueOf(deviceId)).getAsJsonObject();
    }

    /**
     * Opens parameter settings and returns once the volume text is filled, which marks the
     * parameters as loaded. Rows tapped before that point can do nothing, as a later test shows.
     */
    private ParameterSettingActivity parameters(DeviceManagementActivity m) throws Exception {
        m.findViewById(R.id.parameter_setting).performClick();
        final ParameterSettingActivity p = follow(m, ParameterSettingActivity.class);
        waitFor(() -> text(p, R.id.volume).length() > 0);
        return p;
    }

    /** Volume, overdue reminder and do-not-disturb are saved, and a new parameter screen reads them back. */
    @Test
    public void parametersAndDoNotDisturb() throws Exception {
        boundM126();
        DeviceManagementActivity m = management(openFromHome(home()));
        final ParameterSettingActivity p = parameters(m);

        p.findViewById(R.id.volume_rl).performClick();
        ListSelectActivity volume = follow(p, ListSelectActivity.class);
        clickRow(volume, str(R.string.volume_middle));
        clickText(volume, str(R.string.ok));
        // The volume list must close before the parameter screen shows the choice, so both waits
        // are needed.
        waitFor(volume::isFinishing);
        waitFor(() -> text(p, R.id.volume).equals(str(R.string.volume_middle)));
        // The middle volume is stored on the server as alarm_voice 1.
        assertEquals(1, params().get("alarm_voice").getAsInt());

        p.findViewById(R.id.timeout_reminder_rl).performClick();
        TimeSelectSimpleActivity overdue = follow(p, TimeSelectSimpleActivity.class);
        turn(overdue.findViewById(R.id.options2), 8);               // 0 h 45 min
        clickText(overdue, str(R.string.ok));
        waitFor(overdue::isFinishing);
        // time_out is saved as HH:mm, so 45 minutes becomes "00:45".
        assertEquals("00:45", params().get("time_out").getAsString());

        p.findViewById(R.id.not_disturb_rl).performClick();
        DeviceNotDisturbActivity quiet = follow(p, DeviceNotDisturbActivity.class);
        quiet.findViewById(R.id.open).performClick();
        quiet.findViewById(R.id.start_date_rl).performClick();
        TimeSelectSimpleActivity start = follow(quiet, TimeSelectSimpleActivity.class);
        // Index 23 on the hour wheel is the start that is later read back as 23:00.
        turn(start.findViewById(R.id.options1), 23);
        clickText(start, str(R.string.ok));
        // resultTo hands the picker's result to the do-not-disturb screen, because Robolectric
        // does not deliver activity results on its own.
        resultTo(quiet, start);
        quiet.findViewById(R.id.save).performClick();
        waitFor(quiet::isFinishing);
        assertEquals(str(R.string.save_not_disturb_success), toast());
        JsonObject saved = params();
        assertEquals("1", saved.get("unfazed_switch").getAsString());
        assertEquals("23:00", saved.get("unfazed_start").getAsString());
        // The end was never touched, so 07:00 is the end time the box already had.
        assertEquals("07:00", saved.get("unfazed_end").getAsString());

        // A new parameter screen from the same management screen reads every value back from the
        // server, not from the first screen's state.
        ParameterSettingActivity reread = parameters(m);
        assertEquals(str(R.string.volume_middle), text(reread, R.id.volume));
        // The overdue row shows minutes only, so "00:45" appears as 45 followed by the minute
        // unit.
        assertEquals("45" + str(R.string.minute), text(reread, R.id.timeout_reminder));
        assertEquals("23:00/07:00", text(reread, R.id.not_disturb_reminder));
    }

    /** The missed-dose reminder row, tapped before the parameters have loaded, opens nothing. */
    @Test
    public void missedReminderBeforeParametersLoad() throws Exception {
        boundM126();
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.parameter_setting).performClick();
        // followUnanswered opens the screen without its requests being answered, so the tap
        // happens while the parameters are still missing.
        ParameterSettingActivity p = followUnanswered(m, ParameterSettingActivity.class);
        p.findViewById(R.id.missed_reminder_rl).performClick();
        // Null means that the tap started no screen at all.
        assertNull(nextStarted(p));
    }

    /** Automatic calibration is switched off, a manual calibration answers with the box's time, the time zone saves. */
    @Test
    public void timeCalibrationAndZone() throws Exception {
        boundM126();
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.time_calibration).performClick();
        final TimeAdjustActivity t = follow(m, TimeAdjustActivity.class);
        // Waiting for both the zone and the checked toggle puts the loaded values in place first,
        // so the click turns automatic calibration off instead of racing the load.
        waitFor(() -> text(t, R.id.time_zone).equals("(UTC+08:00) Beijing") && ((ToggleButton) t.findViewById(R.id.open)).isChecked());
        t.findViewById(R.id.open).performClick();
        // is_automatic at 0 on the server shows that the switch-off was saved, not just shown.
        waitFor(() -> data("Home/Device/get_device_adjust_time_config", "device_id", String.valueOf(deviceId))
                .getAsJsonObject().get("is_automatic").getAsInt() == 0);

        t.findViewById(R.id.manual_calibration_rl).performClick();
        confirm(str(R.string.sure_manual_calibration));
        // The toast carries the box's time and is recognised by starting with this year and a
        // dash.
        waitFor(() -> toast() != null && toast().startsWith(LocalDate.now().getYear() + "-"));

        t.findViewById(R.id.timt_zone_rl).performClick();
        ListSelectActivity zones = follow(t, ListSelectActivity.class);
        clickRow(zones, "(UTC+09:00) Tokyo");
        clickText(zones, str(R.string.ok));
        waitFor(zones::isFinishing);
        assertEquals("(UTC+09:00) Tokyo", text(t, R.id.time_zone));
        // A second calibration screen from management checks that the new zone and the
        // switched-off toggle both came back from the server.
        m.findViewById(R.id.time_calibration).performClick();
        final TimeAdjustActivity reread = follow(m, TimeAdjustActivity.class);
        waitFor(() -> text(reread, R.id.time_zone).equals("(UTC+09:00) Tokyo"));
        assertFalse(((ToggleButton) reread.findViewById(R.id.open)).isChecked());
    }

    /**
     * Opens condition monitoring, waits for the online text, requires the box to be online, and
     * returns the current cell. Each call opens a fresh screen, so the value reflects the latest
     * device action.
     */
    private String currentCell(DeviceManagementActivity m) throws Exception {
        m.findViewById(R.id.condition_monitoring).performClick();
        final ConditionMonitoringActivity c = follow(m, ConditionMonitoringActivity.class);
        waitFor(() -> text(c, R.id.online_test).length() > 0);
        assertEquals(str(R.string.on_line), text(c, R.id.online_test));
        return text(c, R.id.current_seq);
    }

    /** Condition monitoring shows the box's state; device actions reboot it and reset its turntable. */
    @Test
    public void deviceActionsAndCondition() throws Exception {
        boundM126();
        String today = LocalDate.now().toString();
        // Two taken logs for today are what put the current cell at 2.
        server.addTakingLog(sn, today, "08:00", "08:01", 1);
        server.addTakingLog(sn, today, "12:00", "12:01", 1);
        DeviceManagementActivity m = management(openFromHome(home()));
        assertEquals("2", currentCell(m));

        m.findViewById(R.id.device_action).performClick();
        final DeviceActionActivity reboot = follow(m, DeviceActionActivity.class);
        reboot.findViewById(R.id.device_reboot).performClick();
        confirm(str(R.string.sure_restart));
        waitFor(reboot::isFinishing);
        assertEquals(str(R.string.success), toast());
        // The cell is still 2 after the reboot. Only the turntable reset below brings it back to
        // 0.
        assertEquals("2", currentCell(m));

        m.findViewById(R.id.device_action).performClick();
        final DeviceActionActivity reset = follow(m, DeviceActionActivity.class);
        reset.findViewById(R.id.reduction_plate).performClick();
        confirm(str(R.string.sure_to_reduction_plate));
        waitFor(reset::isFinishing);
        assertEquals("0", currentCell(m));
    }

    /** Device actions open do-not-disturb with the box's current setting; the administrator's change is saved. */
    @Test
    public void notDisturbFromDeviceActions() throws Exception {
        boundM126();
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.device_action).performClick();
        DeviceActionActivity actions = follow(m, DeviceActionActivity.class);
        actions.findViewById(R.id.not_disturb).performClick();
        final DeviceNotDisturbActivity quiet = follow(actions, DeviceNotDisturbActivity.class);
        // 22:00, 07:00 and the switch off are the box's current setting as the server serves it.
        // Waiting for the start time marks the setting as loaded.
        waitFor(() -> text(quiet, R.id.start_date_tv).equals("22:00"));
        assertEquals("07:00", text(quiet, R.id.end_date_tv));
        assertFalse(((ToggleButton) quiet.findViewById(R.id.open)).isChecked());
        quiet.findViewById(R.id.open).performClick();
        quiet.findViewById(R.id.save).performClick();
        waitFor(quiet::isFinishing);
        assertEquals(str(R.string.save_not_disturb_success), toast());
        // Only the switch was changed, so the start time keeps its 22:00.
        assertEquals("1", params().get("unfazed_switch").getAsString());
        assertEquals("22:00", params().get("unfazed_start").getAsString());
    }

    /** Back pressed on do-not-disturb before its setting has loaded closes the screen. */
    @Test
    public void notDisturbBackBeforeItLoads() throws Exception {
        boundM126();
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.device_action).performClick();
        DeviceActionActivity actions = follow(m, DeviceActionActivity.class);
        actions.findViewById(R.id.not_disturb).performClick();
        DeviceNotDisturbActivity quiet = followUnanswered(actions, DeviceNotDisturbActivity.class);
        // Back is pressed while the setting's request is still unanswered. The screen must still
        // finish without it.
        quiet.onBackPressed();
        assertTrue(quiet.isFinishing());
    }

    /** The bound users are listed, and the administrator unbinds the other user. */
    @Test
    public void boundUsers() throws Exception {
        boundM126();
        // A second user binds the same box, so the list has two users and an unbind button for the
        // administrator to use.
        secondUserBinds("13712345678");
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.bound_user).performClick();
        final BoundUserActivity users = follow(m, BoundUserActivity.class);
        waitFor(() -> shown(users).contains("13712345678"));
        assertTrue(shown(users).contains(str(R.string.me)));
        // shownView takes the unbind button that is on screen, which belongs to the other user's
        // row.
        shownView(users, R.id.un_bound).performClick();
        confirm(str(R.string.sure_unbunding));
        waitFor(users::isFinishing);
        // back on the device's screen, which the started intent names only by its page
        final M126Activity back = follow(users, M126Activity.class);
        waitFor(() -> ((ViewPager) back.findViewById(R.id.pager)).getAdapter() != null);
        assertFalse(back.isFinishing());
        // One binding left on the server, the administrator's own, shows that the other user was
        // removed.
        assertEquals(1, data("Home/Device/get_device_bundle_list", "device_id", String.valueOf(deviceId)).getAsJsonArray().size());
    }
}
