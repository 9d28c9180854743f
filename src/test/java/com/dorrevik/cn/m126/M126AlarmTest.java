package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.cn.R;
import com.dorrevik.cn.bean.AlarmclockBean;
import com.dorrevik.cn.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.cn.view.activity.AddAlarmActivity;
import com.dorrevik.cn.view.activity.AlarmEditDrugActivity;
import com.dorrevik.cn.view.activity.AlarmSettingActivity;
import com.dorrevik.cn.view.activity.DateSelectActivity;
import com.dorrevik.cn.view.activity.ListSelectActivity;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.view.activity.M126AlarmListActivity;
import com.google.gson.JsonArray;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class M126AlarmTest extends M126Base {

    /** Home → dashboard → its box board: the alarm list of the plan. */
    private M126AlarmListActivity alarmList() throws Exception {
        M126Activity home = openFromHome(home());
        home.findViewById(R.id.box_board).performClick();
        M126AlarmListActivity list = follow(home, M126AlarmListActivity.class);
        waitFor(() -> all(list.getWindow().getDecorView(), R.id.open_alarm).size() > 0);
        return list;
    }

    private static ToggleButton switchOf(M126AlarmListActivity list, String time) {
        for (View v : all(list.getWindow().getDecorView(), R.id.open_alarm)) {
            if (v.getTag() != null && time.equals(((AlarmclockBean) v.getTag()).getAlarm_time())) return (ToggleButton) v;
        }
        return null;
    }

    /** An alarm is switched off in the list, and the plan is made to run between dates. */
    @Test
    public void switchAlarmAndPlanPeriod() throws Exception {
        boundM126();
        serverAlarm("08:30", "Aspirin");
        final M126AlarmListActivity list = alarmList();
        waitFor(() -> shown(list).contains("Aspirin"));
        switchOf(list, "08:30").performClick();
        waitFor(() -> alarmAt("08:30").get("status").getAsInt() == 2);
        waitFor(() -> ((AlarmclockBean) switchOf(list, "08:30").getTag()).getStatus() == 2);   // the list reloaded
        assertFalse(switchOf(list, "08:30").isChecked());

        list.findViewById(R.id.open).performClick();
        String today = LocalDate.now().toString();
        final TextView period = (TextView) list.findViewById(R.id.effect_clock_tv);
        waitFor(() -> period.getText().toString().equals(today + "/" + today));
        assertEquals(0, plan().get("always_use").getAsInt());
    }

    /** The plan period switch, flipped before the list has its device, leaves the list open. */
    @Test
    public void periodSwitchBeforeTheListLoads() throws Exception {
        boundM126();
        M126Activity home = openFromHome(home());
        home.findViewById(R.id.box_board).performClick();
        M126AlarmListActivity list = followUnanswered(home, M126AlarmListActivity.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) list.findViewById(R.id.record_rv)).getRecyclerView();
        row(rows, 0).findViewById(R.id.open).performClick();
        assertFalse(list.isFinishing());
    }

    /** The box count (from the list) and the plan's dates (alarm settings) are saved. */
    @Test
    public void planDatesAndBoxCount() throws Exception {
        boundM126();
        final M126AlarmListActivity list = alarmList();
        list.findViewById(R.id.tv_box_count).performClick();
        final ListSelectActivity boxes = follow(list, ListSelectActivity.class);
        clickRow(boxes, "3");
        clickText(boxes, str(R.string.ok));
        waitFor(boxes::isFinishing);
        assertEquals("3", text(list, R.id.tv_box_count));
        assertEquals(3, plan().get("ceil_used").getAsInt());

        list.findViewById(R.id.effect_clock_ll).performClick();
        AlarmSettingActivity setting = follow(list, AlarmSettingActivity.class);
        // the screen's own load of the plan replaces the one it was handed, and would reset a switch tapped before
        waitFor(() -> ReflectionHelpers.getField(setting, "medication") != setting.getIntent().getSerializableExtra("MedicationBean"));
        setting.findViewById(R.id.open).performClick();
        setting.findViewById(R.id.end_date_rl).performClick();
        DateSelectActivity date = follow(setting, DateSelectActivity.class);
        turn(wheels(date.getWindow().getDecorView()).get(0), 1);
        clickText(date, str(R.string.ok));
        resultTo(setting, date);
        String end = LocalDate.now().plusYears(1).toString();
        assertEquals(end, text(setting, R.id.end_date_tv));
        setting.findViewById(R.id.save).performClick();
        waitFor(setting::isFinishing);
        assertEquals(str(R.string.save_alarm_setting_success), toast());
        assertEquals(0, plan().get("always_use").getAsInt());
        assertEquals(LocalDate.now().toString(), plan().get("start_date").getAsString());
        assertEquals(end, plan().get("end_date").getAsString());
        assertEquals(3, plan().get("ceil_used").getAsInt());
    }

    /** An unset slot is given a time, an added and a typed drug; the alarm shows in the list and on the dashboard. */
    @Test
    public void addAlarmWithDrug() throws Exception {
        boundM126();
        M126Activity home = openFromHome(home());
        home.findViewById(R.id.box_board).performClick();
        final M126AlarmListActivity list = follow(home, M126AlarmListActivity.class);
        waitFor(() -> all(list.getWindow().getDecorView(), R.id.open_alarm).size() > 0);
        ((View) switchOf(list, "--:--").getParent()).performClick();
        AddAlarmActivity add = follow(list, AddAlarmActivity.class);
        turn(add.findViewById(R.id.options1), 9);
        turn(add.findViewById(R.id.options2), 15);
        add.findViewById(R.id.add_drug).performClick();
        AlarmEditDrugActivity drug = follow(add, AlarmEditDrugActivity.class);
        type(drug, R.id.name, "Vitamin C");
        drug.findViewById(R.id.save).performClick();
        resultTo(add, drug);
        // a second drug typed into the editor's own field, without tapping add, is saved too
        type(add, R.id.drug_name, "Zinc");
        add.findViewById(R.id.save).performClick();
        waitFor(add::isFinishing);
        assertEquals(str(R.string.save_alarm_success), toast());
        resultTo(list, add);
        waitFor(() -> shown(list).contains("Vitamin C") && switchOf(list, "09:15") != null);
        // the row that showed the slot without drugs no longer says it has none
        assertEquals("", ((TextView) ((View) switchOf(list, "09:15").getParent()).findViewById(R.id.tv_kind_qty)).getText().toString());
        waitFor(() -> shown(home).contains("Vitamin C"));
        assertEquals(1, alarmAt("09:15").get("status").getAsInt());
        JsonArray drugs = alarmAt("09:15").getAsJsonArray("drugs");
        assertEquals(2, drugs.size());
        assertEquals("Zinc", drugs.get(1).getAsJsonObject().get("drug_name").getAsString());
    }

    /** An alarm switched off in the list, opened in the editor and saved, is shown and saved as off. */
    @Test
    public void switchedOffAlarmStaysOffWhenSaved() throws Exception {
        boundM126();
        serverAlarm("08:30", "Aspirin");
        final M126AlarmListActivity list = alarmList();
        switchOf(list, "08:30").performClick();
        waitFor(() -> ((AlarmclockBean) switchOf(list, "08:30").getTag()).getStatus() == 2);   // the list reloaded
        ((View) switchOf(list, "08:30").getParent()).performClick();
        AddAlarmActivity edit = follow(list, AddAlarmActivity.class);
        assertFalse(((ToggleButton) edit.findViewById(R.id.open_alarm)).isChecked());
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(2, alarmAt("08:30").get("status").getAsInt());
    }
}
