/*
 * Sets an alarm on an M110 through the alarm list and its editor, then checks that three places
 * agree: the box's alarm slot, the server's alarm list and the row on screen. Home must show the
 * box connected before the list opens, and the list must hold its eight rows before row 1 is
 * tapped.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M11XActivity;
import com.dorrevik.cn.view.activity.M11XAlarmActivity;
import com.dorrevik.cn.view.activity.M11XAlarmListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** An M11X alarm set from the box's alarm list, with a drug typed into its field, is written to the box as tags and saved. */
public class M11XAlarmTest extends BoxTest {

    @Test
    public void alarmIsWrittenToTheBoxSavedAndListed() throws Exception {
        boundBox("M110");
        M11XActivity home = open(M11XActivity.class, data());
        waitBox(this::connected);

        home.findViewById(R.id.ll_add_clock).performClick();
        M11XAlarmListActivity list = open(M11XAlarmListActivity.class, nextStarted(home));
        RecyclerView rows = list.findViewById(R.id.record_rv);
        // Row 1 is only tapped once the adapter holds all eight rows.
        waitBox(() -> rows.getAdapter().getItemCount() == 8);
        clickRow(rows, 1);
        M11XAlarmActivity edit = open(M11XAlarmActivity.class, nextStarted(list));

        // The two pickers are turned to 21 and 45, which give the 21:45 checked on the box and on
        // the server below.
        turn(edit.findViewById(R.id.options1), 21);
        turn(edit.findViewById(R.id.options2), 45);
        edit.findViewById(R.id.open_alarm).performClick();
        // a drug typed into the editor's own field, without tapping add, is saved with the alarm
        ((EditText) edit.findViewById(R.id.drug_name)).setText("Aspirin");
        edit.findViewById(R.id.save).performClick();
        waitBox(edit::isFinishing);
        assertEquals(edit.getString(R.string.save_alarm_success), toast());

        // hour, minute, on
        assertArrayEquals(new int[]{21, 45, 1, 0}, box.getAlarm(2));
        // The same alarm is read as box slot 2 above and as server entry 1 here, matching the
        // tapped row 1.
        JsonObject saved = call("Kang/KangDevice/getKangDeviceAllAlarmsNotDetail", "kang_device_id", device.getDevice_id())
                .getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals("21:45", saved.get("alarm_time").getAsString());
        assertEquals(1, saved.get("status").getAsInt());
        JsonArray drugs = saved.getAsJsonArray("drugs");
        // Exactly one drug is saved, and it is the text left in the field.
        assertEquals(1, drugs.size());
        assertEquals("Aspirin", drugs.get(0).getAsJsonObject().get("drug_name").getAsString());
        // The row on screen updates after the save, so it is polled until its time contains 21:45.
        waitBox(() -> ((TextView) row(rows, 1).findViewById(R.id.time)).getText().toString().contains("21:45"));
    }
}
