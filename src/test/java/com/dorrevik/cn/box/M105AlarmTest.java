/*
 * Walks one full alarm edit on an M105 box: box page, alarm list, the empty first slot, then time,
 * switch, repeat days, two drugs and a save. After the save it compares three copies of the alarm:
 * the values the box holds for slot 1, the server's alarm record and the list row. The repeat-day
 * and drug screens are opened from intents the editor starts, and answer returns their results, so
 * each pick must complete before the editor's next step.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.ListSelectActivity;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M105AlarmActivity;
import com.dorrevik.cn.view.activity.M105AlarmEditDrugActivity;
import com.dorrevik.cn.view.activity.M105AlarmListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** From the box's clock page to its alarm list, an empty slot set with time, repeat days, an added and a typed drug. */
public class M105AlarmTest extends BoxTest {

    @Test
    public void alarmIsWrittenToTheBoxSavedAndListed() throws Exception {
        boundBox("M105");
        M105Activity home = open(M105Activity.class, data());
        waitBox(this::connected);

        home.findViewById(R.id.ll_add_clock).performClick();
        M105AlarmListActivity list = open(M105AlarmListActivity.class, nextStarted(home));
        RecyclerView rows = list.findViewById(R.id.record_rv);
        // Four rows appear before any alarm is saved; row 0 is the empty slot later read back as
        // box alarm 1.
        waitBox(() -> rows.getAdapter().getItemCount() == 4);
        clickRow(rows, 0);
        M105AlarmActivity edit = open(M105AlarmActivity.class, nextStarted(list));

        // The wheel positions pick 7 hours and 30 minutes, which the server later reports as
        // 07:30.
        turn(edit.findViewById(R.id.options1), 7);
        turn(edit.findViewById(R.id.options2), 30);
        // Turns the slot on; this shows as the 1 in the box's third value.
        edit.findViewById(R.id.open_alarm).performClick();

        edit.findViewById(R.id.ll_repeat).performClick();
        // The intent is kept so answer can deliver the picker's result back against it.
        Intent repeat = nextStarted(edit);
        ListSelectActivity days = open(ListSelectActivity.class, repeat);
        RecyclerView dayRows = days.findViewById(R.id.record_rv);
        // Rows 1, 3 and 5 become bits 1, 3 and 5 of the box mask (0b101010, which is 42) and the
        // string "1,3,5" on the server.
        clickRow(dayRows, 1);
        clickRow(dayRows, 3);
        clickRow(dayRows, 5);
        clickText(days, days.getString(R.string.ok));
        answer(edit, repeat, days);

        edit.findViewById(R.id.add_drug).performClick();
        Intent add = nextStarted(edit);
        M105AlarmEditDrugActivity drug = open(M105AlarmEditDrugActivity.class, add);
        ((EditText) drug.findViewById(R.id.name)).setText("Aspirin");
        ((EditText) drug.findViewById(R.id.quantity)).setText("2");
        drug.findViewById(R.id.save).performClick();
        // The drug screen's result is handed back to the editor, which now lists Aspirin.
        answer(edit, add, drug);
        // a second drug typed into the editor's own field, without tapping add, is saved too
        ((EditText) edit.findViewById(R.id.drug_name)).setText("Vitamin C");

        edit.findViewById(R.id.save).performClick();
        // The toast, the box values and the server record are read only after the editor has
        // finished.
        waitBox(edit::isFinishing);
        assertEquals(edit.getString(R.string.save_alarm_success), toast());
        // hour, minute, on, weekdays Mon/Wed/Fri as bits 1, 3, 5
        assertArrayEquals(new int[]{7, 30, 1, 0b101010}, box.getAlarm(1));
        JsonObject saved = call("Kang/KangDevice/getKangDeviceAllAlarmsNotDetail", "kang_device_id", device.getDevice_id())
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("07:30", saved.get("alarm_time").getAsString());
        assertEquals("1,3,5", saved.get("effect_time").getAsString());
        assertEquals("Aspirin", saved.getAsJsonArray("drugs").get(0).getAsJsonObject().get("drug_name").getAsString());
        // Drugs are stored in entry order: the added Aspirin first, then the typed Vitamin C.
        assertEquals("Vitamin C", saved.getAsJsonArray("drugs").get(1).getAsJsonObject().get("drug_name").getAsString());
        // The open list's row picks up the new time without the list being reopened.
        waitBox(() -> ((TextView) row(rows, 0).findViewById(R.id.time)).getText().toString().contains("07:30"));
    }
}
