/*
 * Robolectric tests of what the device screens refuse: a watcher without rights, a box that is
 * offline, no network, and invalid input. Each test drives a screen to the point of refusal,
 * checks the toast, and checks that no next screen was started. Where a value could have changed,
 * it also checks that the server still holds the old one. alarmList and parameters first wait for
 * their screens to load, so a refused click is never merely an early one.
 */
package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.AddAlarmActivity;
import com.dorrevik.cn.view.activity.AlarmEditDrugActivity;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.view.activity.M126AlarmListActivity;
import com.dorrevik.cn.view.activity.ParameterSettingActivity;
import com.dorrevik.cn.view.activity.TimeSelectSimpleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class M126RulesTest extends M126Base {

    /**
     * Opens the alarm list through the box board and waits until at least one alarm switch exists,
     * so there are rows to click.
     */
    private M126AlarmListActivity alarmList(M126Activity home) throws Exception {
        home.findViewById(R.id.box_board).performClick();
        final M126AlarmListActivity list = follow(home, M126AlarmListActivity.class);
        waitFor(() -> all(list.getWindow().getDecorView(), R.id.open_alarm).size() > 0);
        return list;
    }

    /**
     * The volume text being filled marks the parameters as loaded before any row is tapped.
     */
    private ParameterSettingActivity parameters(DeviceManagementActivity m) throws Exception {
        m.findViewById(R.id.parameter_setting).performClick();
        final ParameterSettingActivity p = follow(m, ParameterSettingActivity.class);
        waitFor(() -> text(p, R.id.volume).length() > 0);
        return p;
    }

    /** A watcher may look but not change: alarms and parameters answer guest_no_right; clearing only unbinds the watcher. */
    @Test
    public void watcherHasNoRight() throws Exception {
        M126Activity home = openFromHome(watchedM126());
        M126AlarmListActivity list = alarmList(home);
        View firstSwitch = all(list.getWindow().getDecorView(), R.id.open_alarm).get(0);
        // A watcher's alarm switch is hidden. Its row is clicked instead, to check that the row
        // refuses as well.
        assertEquals(View.INVISIBLE, firstSwitch.getVisibility());
        ((View) firstSwitch.getParent()).performClick();
        assertEquals(str(R.string.guest_no_right), toast());
        assertNull(nextStarted(list));

        DeviceManagementActivity m = management(home);
        // For a watcher, device actions are removed from the layout entirely.
        assertEquals(View.GONE, m.findViewById(R.id.device_action).getVisibility());
        ParameterSettingActivity p = parameters(m);
        p.findViewById(R.id.volume_rl).performClick();
        // idle lets the refusal toast appear before it is read.
        idle();
        assertEquals(str(R.string.guest_no_right), toast());
        assertNull(nextStarted(p));

        m.findViewById(R.id.data_clearly).performClick();
        // A watcher is asked sure_clean, not the administrator's sure_clean_admin. Clearing then
        // removes only the watcher's binding.
        confirm(str(R.string.sure_clean));
        waitFor(m::isFinishing);
        assertEquals(0, post("Kang/KangDevice/deviceList").getAsJsonArray("data").size());
        // Switching uid and token to the administrator's makes the next post speak for them, and
        // their binding must remain.
        uid = admin[0];
        token = admin[1];
        assertEquals(1, post("Kang/KangDevice/deviceList").getAsJsonArray("data").size());
    }

    /** With the box offline the dashboard warns (its warning opens on a tap), the plan cannot be changed, and a reboot answers the server's message. */
    @Test
    public void offlineBox() throws Exception {
        boundM126();
        serverAlarm("08:30", "Aspirin");
        // setDeviceState marks the box offline before the screen opens, so the dashboard loads
        // with that state.
        server.setDeviceState(sn, false, 90);
        final M126Activity home = openFromHome(home());
        waitFor(() -> home.findViewById(R.id.detection).getVisibility() == View.VISIBLE);
        waitFor(() -> UserPreferences.getInstance().getInt("device_id") == deviceId);   // the records page has its day
        answered();                                                  // and its loading overlay is gone
        home.findViewById(R.id.detection).performClick();
        idle();                                                      // the warning popup is laid out
        // The warning is a PopupWindow, not a dialog, so it is taken from the application's
        // shadow.
        PopupWindow warning = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(warning.isShowing());
        assertEquals("The device is offline", ((TextView) warning.getContentView().findViewById(R.id.status)).getText().toString());
        warning.dismiss();
        final M126AlarmListActivity list = alarmList(home);
        waitFor(() -> shown(list).contains("Aspirin"));
        ToggleButton on = null;
        // The 08:30 switch is found by the AlarmclockBean in its tag, not by its position in the
        // list.
        for (View v : all(list.getWindow().getDecorView(), R.id.open_alarm)) {
            if ("08:30".equals(((AlarmclockBean) v.getTag()).getAlarm_time())) on = (ToggleButton) v;
        }
        on.performClick();
        assertEquals(str(R.string.device_not_connect), toast());
        // The switch still being checked shows that the refusal left the alarm as it was.
        assertTrue(on.isChecked());
        list.findViewById(R.id.effect_clock_ll).performClick();
        assertEquals(str(R.string.device_not_connect), toast());
        assertNull(nextStarted(list));

        final DeviceManagementActivity m = management(home);
        m.findViewById(R.id.device_reboot).performClick();
        confirm(str(R.string.sure_restart));
        // An offline reboot toasts the server's message and leaves management open, where an
        // online reboot finishes the screen.
        waitFor(() -> "The device is offline".equals(toast()));
        assertFalse(m.isFinishing());
    }

    /** Without a network no request goes out: the dashboard answers network_error and has no device to manage. */
    @Test
    public void noNetwork() throws Exception {
        boundM126();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is removed in the callback before the screen starts, so its first
        // requests already find no network.
        M126Activity home = openFromHome(home(), () -> shadowOf(cm).setActiveNetworkInfo(null));
        assertEquals(str(R.string.network_error), toast());
        // With no device loaded, the right toolbar button toasts begin_bundle and starts nothing.
        home.findViewById(R.id.toolBar_right).performClick();
        assertEquals(str(R.string.begin_bundle), toast());
        assertNull(nextStarted(home));
    }

    /** Input checks: a drug needs a name; the overdue reminder must come before the missed-dose one and vice versa. */
    @Test
    public void inputChecks() throws Exception {
        boundM126();
        M126Activity home = openFromHome(home());
        M126AlarmListActivity list = alarmList(home);
        ((View) all(list.getWindow().getDecorView(), R.id.open_alarm).get(0).getParent()).performClick();
        // Clicking the first row's parent opens the alarm editor, and its add-drug button leads to
        // the drug screen.
        AddAlarmActivity add = follow(list, AddAlarmActivity.class);
        add.findViewById(R.id.add_drug).performClick();
        AlarmEditDrugActivity drug = follow(add, AlarmEditDrugActivity.class);
        // Save is pressed with no name entered.
        drug.findViewById(R.id.save).performClick();
        assertEquals(str(R.string.Pleas_fill_in_medical_name), toast());
        assertFalse(drug.isFinishing());

        ParameterSettingActivity p = parameters(management(home));
        p.findViewById(R.id.timeout_reminder_rl).performClick();
        TimeSelectSimpleActivity overdue = follow(p, TimeSelectSimpleActivity.class);
        turn(overdue.findViewById(R.id.options1), 1);                // 1 h 0 min, not before the missed 01:00
        turn(overdue.findViewById(R.id.options2), 0);
        clickText(overdue, str(R.string.ok));
        // The toast ends with the missed-dose limit, 01:00. An overdue time of 01:00 does not come
        // before it, so it is refused.
        assertEquals(str(R.string.time_invalid_1) + "01:00", toast());
        assertFalse(overdue.isFinishing());

        p.findViewById(R.id.missed_reminder_rl).performClick();
        TimeSelectSimpleActivity missed = follow(p, TimeSelectSimpleActivity.class);
        turn(missed.findViewById(R.id.options1), 0);                 // 0 h 20 min, not after the overdue 00:30
        turn(missed.findViewById(R.id.options2), 1);
        clickText(missed, str(R.string.ok));
        // The toast ends with the overdue time, 00:30. A missed time of 00:20 does not come after
        // it, so it is refused.
        assertEquals(str(R.string.time_invalid) + "00:30", toast());
        assertFalse(missed.isFinishing());
        // The server's time_out is still 00:30, which shows that neither refused choice was saved.
        assertEquals("00:30", data("Home/Device/device_params", "device_id", String.valueOf(deviceId)).getAsJsonObject().get("time_out").getAsString());
    }
}
