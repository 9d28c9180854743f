/*
 * Covers an M126 device's records and plan: the month view's counts and the day lists each count
 * filters, the records page's plan entry, and the plan reached through device management and
 * parameter settings with its editor. Each test binds a device with boundM126, seeds the server
 * with taking logs or an alarm, opens the device screen from Home, and waits for replies before
 * checking shown text and the plan the server holds afterwards.
 */
package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;
import com.dorrevik.cn.view.activity.DeviceManagementActivity;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.view.activity.MedicationPlanActivity;
import com.dorrevik.cn.view.activity.ParameterSettingActivity;
import com.dorrevik.cn.view.activity.SetMedicationPlanActivity2;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class M126RecordTest extends M126Base {

    /** The month's on-time, overtime and missed counts and days, as the stand-in computes them. */
    @Test
    public void monthRecordsByStatus() throws Exception {
        // Four logs over days 1 to 3 of this month: two with status 1, one with status 3 taken
        // late, one with status 4 and no taking time; the expected counts 2, 1 and 1 follow from
        // that.
        boundM126();
        String day1 = LocalDate.now().withDayOfMonth(1).toString();
        String day2 = LocalDate.now().withDayOfMonth(2).toString();
        String day3 = LocalDate.now().withDayOfMonth(3).toString();
        server.addTakingLog(sn, day1, "08:00", "08:02", 1);
        server.addTakingLog(sn, day1, "20:00", "20:01", 1);
        server.addTakingLog(sn, day2, "08:00", "08:40", 3);
        server.addTakingLog(sn, day3, "08:00", "", 4);
        final M126Activity a = openFromHome(home());
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> a.findViewById(R.id.month) != null && a.findViewById(R.id.month).isShown());
        a.findViewById(R.id.month).performClick();
        waitFor(() -> a.findViewById(R.id.on_time) != null && text(a, R.id.on_time).length() > 0);
        assertEquals("2", text(a, R.id.on_time));
        assertEquals("1", text(a, R.id.over_time));
        assertEquals("1", text(a, R.id.omitting_time));
        assertTrue(shown(a).contains(day1));

        // The overtime count leaves only day 2 listed and the missed count only day 3, so each
        // count filters the day list by its status.
        a.findViewById(R.id.over_time_ll).performClick();
        waitFor(() -> !shown(a).contains(day1));
        assertTrue(shown(a).contains(day2));
        assertFalse(shown(a).contains(day3));
        a.findViewById(R.id.omitting_time_ll).performClick();
        waitFor(() -> shown(a).contains(day3));
        assertFalse(shown(a).contains(day1) || shown(a).contains(day2));
    }

    /** The records page's plan entry opens the plan of its device. */
    @Test
    public void recordsPageOpensThePlan() throws Exception {
        boundM126();
        final M126Activity a = openFromHome(home());
        // The toolbar is tapped only once the stored device_id is this device's, and the intent's
        // device_id extra is checked against the same value.
        waitFor(() -> UserPreferences.getInstance().getInt("device_id") == deviceId);   // the records page has its equipment
        a.findViewById(R.id.toolBar_left_text).performClick();
        idle();
        Intent plan = nextStarted(a);
        assertEquals(MedicationPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(deviceId, plan.getIntExtra("device_id", 0));
    }

    /** The plan (from parameter settings) lists its alarms; the plan editor saves a new end date. */
    @Test
    public void medicationPlanAndEditor() throws Exception {
        boundM126();
        serverAlarm("08:30", "Aspirin");
        // The volume text turning non-empty shows the parameter screen's load has answered before
        // device_name is tapped.
        DeviceManagementActivity m = management(openFromHome(home()));
        m.findViewById(R.id.parameter_setting).performClick();
        final ParameterSettingActivity p = follow(m, ParameterSettingActivity.class);
        waitFor(() -> text(p, R.id.volume).length() > 0);
        p.findViewById(R.id.device_name).performClick();
        final MedicationPlanActivity plan = follow(p, MedicationPlanActivity.class);
        // The plan prints dates with dots instead of dashes, so a plan running only today reads
        // today-today in that form.
        String today = LocalDate.now().toString().replace("-", ".");
        waitFor(() -> shown(plan).contains("Aspirin"));
        assertEquals(today + "-" + today, text(plan, R.id.time_quantum));

        clickText(plan, str(R.string.compile));
        final SetMedicationPlanActivity2 editor = follow(plan, SetMedicationPlanActivity2.class);
        // drug_tv reads 1 once the editor has loaded the plan's current dose.
        waitFor(() -> text(editor, R.id.drug_tv).equals("1"));
        // the dose picker offers every cell of the box, not only up to the dose already chosen
        editor.findViewById(R.id.drug_rl).performClick();
        Dialog doses = ShadowDialog.getLatestDialog();
        turn(wheels(doses.getWindow().getDecorView()).get(0), 3);
        doses.findViewById(R.id.pickerview_submit).performClick();
        // The picked dose of 3 is above the loaded 1, so the picker was not cut off at the chosen
        // dose.
        assertEquals("3", text(editor, R.id.drug_tv));
        editor.findViewById(R.id.end_date_rl).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // One step on the first wheel moves the year on by one, giving an end date a year from
        // today.
        turn(wheels(picker.getWindow().getDecorView()).get(0), 1);    // a year on
        picker.findViewById(R.id.pickerview_submit).performClick();
        String end = LocalDate.now().plusYears(1).toString();
        assertEquals(end, text(editor, R.id.end_date_tv));
        clickText(editor, str(R.string.confirm));
        waitFor(editor::isFinishing);
        resultTo(plan, editor);
        // The editor's result goes back to the plan screen, which reloads; the new range shows the
        // save reached the server, whose plan keeps the 08:30 alarm.
        waitFor(() -> text(plan, R.id.time_quantum).equals(today + "-" + end.replace("-", ".")));
        assertEquals(end, plan().get("end_date").getAsString());
        assertEquals("08:30", plan().getAsJsonArray("alarmclock").get(0).getAsJsonObject().get("alarm_time").getAsString());
    }
}
