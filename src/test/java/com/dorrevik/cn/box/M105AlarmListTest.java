/*
 * Opens the M105 alarm list from the box page and tests the switch on each row. While the box is
 * connected, a click turns the alarm off on both the box and the server. Without a connection, or
 * as a guest, the click is refused and the switch stays on. A click the box never answers ends in
 * a time-out. openAlarmList is shared by the three tests and leaves the list and rows fields set
 * for the assertions that follow.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ToggleButton;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M105Activity;
import com.dorrevik.cn.view.activity.M105AlarmListActivity;

import java.time.Duration;

import org.junit.Test;

/** The alarm list's switch turns an alarm off on the box and on the server; its checks and time-out. */
public class M105AlarmListTest extends BoxTest {

    /**
     * Set by openAlarmList; read by the tests for string resources and for rows.
     */
    private M105AlarmListActivity list;
    private RecyclerView rows;

    /**
     * Goes from the box page to the alarm list, waits for its four rows and returns the first
     * row's switch. It does not wait for the connection, which the refusal test depends on.
     */
    private ToggleButton openAlarmList() throws Exception {
        M105Activity home = open(M105Activity.class, data());
        home.findViewById(R.id.ll_add_clock).performClick();
        list = open(M105AlarmListActivity.class, nextStarted(home));
        rows = list.findViewById(R.id.record_rv);
        waitBox(() -> rows.getAdapter().getItemCount() == 4);
        return row(rows, 0).findViewById(R.id.open_alarm);
    }

    @Test
    public void switchTurnsAnAlarmOff() throws Exception {
        boundBox("M105");
        // Days 0 and 6 become bits 0 and 6 of the box's day mask, 0b1000001, as asserted below.
        savedAlarm(1, "08:15", "0,6", 1);
        ToggleButton alarm = openAlarmList();
        waitBox(this::connected);
        assertTrue(alarm.isChecked());

        alarm.performClick();
        // After the switch, the server reports status 2 for the alarm that was saved with status
        // 1.
        waitBox(() -> call("Kang/KangDevice/getKangDeviceAllAlarmsNotDetail", "kang_device_id", device.getDevice_id())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsInt() == 2);
        // hour, minute, off, Sunday and Saturday
        assertArrayEquals(new int[]{8, 15, 0, 0b1000001}, box.getAlarm(1));
    }

    @Test
    public void switchIsRefusedWithoutTheBoxOrTheRight() throws Exception {
        boundBox("M105");
        savedAlarm(1, "08:15", "", 1);
        // Detaching before the list opens means the click arrives without a connection.
        box.detach();
        ToggleButton alarm = openAlarmList();
        alarm.performClick();
        assertEquals(list.getString(R.string.m105_device_not_connect), toast());
        assertTrue(alarm.isChecked());

        // After guest(), the list is opened again and the same click now gets the no-right message
        // instead.
        guest();
        alarm = openAlarmList();
        alarm.performClick();
        assertEquals(list.getString(R.string.guest_no_right), toast());
        assertTrue(alarm.isChecked());
    }

    @Test
    public void unansweredSwitchIsResentThenTimesOut() throws Exception {
        boundBox("M105");
        savedAlarm(1, "08:15", "", 1);
        ToggleButton alarm = openAlarmList();
        waitBox(this::connected);
        settle();
        // A silent box still records writes but does not answer them, so the growth of getWritten
        // counts the sends.
        box.setSilent(true);
        int before = box.getWritten().size();

        alarm.performClick();
        // re-sent every 3 s; after 12 s without an answer the write fails
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(list.getString(R.string.set_105_error) + "Send command time out", toast());
        // The first send plus resends at 3, 6 and 9 s gives 4 writes before the 12 s limit; idling
        // 13 s passes that limit.
        assertEquals(4, box.getWritten().size() - before);
    }
}
