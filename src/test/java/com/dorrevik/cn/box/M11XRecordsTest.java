/*
 * Checks the M11X home screen's schedule records against a saved 21:00 alarm with one drug. One
 * test has the box report the dose as taken ahead and follows it to the server's totals, the day
 * list and the month summary. The other seeds a taking log on the server before Home opens and
 * checks the day row. The record list belongs to the ScheduleLayout, and its row 0 is a header, so
 * the dose is row 1.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M11XActivity;
import com.google.gson.JsonObject;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;

import java.time.LocalDate;
import java.util.Calendar;

import org.junit.Test;

/** On the M11X: a dose the box logs as taken ahead is uploaded and shown in the day's records (with its drugs) and the month's. */
public class M11XRecordsTest extends BoxTest {

    @Test
    public void doseTakenAheadShowsInTheRecords() throws Exception {
        boundBox("M110");
        savedAlarm(1, "21:00", "", 1, "Aspirin");
        M11XActivity activity = open(M11XActivity.class, data());
        RecyclerView records = ((ScheduleLayout) activity.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // Before the dose, the day list holds only its header row; waiting for that together with
        // the connection puts the page in place before the box pushes.
        waitBox(() -> connected() && records.getAdapter().getItemCount() == 1);

        box.pushDrugLogAhead(Calendar.getInstance(), 21, 0, true, 1, true);
        // the header row, then the dose
        waitBox(() -> records.getAdapter().getItemCount() == 2);
        // The first entry of the server's totals is the uploaded dose, which keeps the alarm's
        // 21:00 time and carries ahead 2.
        JsonObject dose = call("Kang/KangDevice/totalRecords", "kang_device_id", device.getDevice_id())
                .getAsJsonObject("data").getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("21:00", dose.get("alarm_time").getAsString());
        assertEquals(2, dose.get("ahead").getAsInt());
        // Tapping the dose row opens a dialog saying the medication is done.
        clickRow(records, 1);
        assertEquals(activity.getString(R.string.done_medication), dialogTitle());

        // The header's month control switches to the month summary, whose on_time count must reach
        // 1 for this single dose.
        row(records, 0).findViewById(R.id.month).performClick();
        waitBox(() -> "1".equals(((TextView) row(records, 0).findViewById(R.id.on_time)).getText().toString()));
    }

    /** A dose taken on time that the server logged without an ahead mark (ahead 0) lists, with no marker. */
    @Test
    public void doseWithoutAheadMarkShowsInTheRecords() throws Exception {
        boundBox("M110");
        savedAlarm(1, "21:00", "", 1, "Aspirin");
        // The log is dated today, so it falls in the day list that Home opens on.
        server.addTakingLog(sn, LocalDate.now().toString(), "21:00", "21:02", 1);
        M11XActivity activity = open(M11XActivity.class, data());
        RecyclerView records = ((ScheduleLayout) activity.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // the header row, then the dose
        waitBox(() -> records.getAdapter().getItemCount() == 2);
        TextView time = row(records, 1).findViewById(R.id.time);
        // Index 0 of getCompoundDrawables is the left drawable; null there means the time carries
        // no marker.
        assertNull(time.getCompoundDrawables()[0]);
        assertEquals("Aspirin", ((TextView) row(records, 1).findViewById(R.id.usage)).getText().toString());
    }
}
