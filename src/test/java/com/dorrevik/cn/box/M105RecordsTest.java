/*
 * Seeds two taking logs on the server, today's taken on time and another day's missed, then reads
 * them through the box page's records list. The list first shows today as a header row and one
 * dose. It then switches to the month with both counts, and finally filters to the missed dose,
 * whose row opens a dialog.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M105Activity;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;

import java.time.LocalDate;

import org.junit.Test;

/** The records page lists today's doses, the month's with its on-time and missed counts, and a dose's drugs. */
public class M105RecordsTest extends BoxTest {

    @Test
    public void recordsShowPerDayAndMonth() throws Exception {
        boundBox("M105");
        savedAlarm(1, "08:00", "", 1, "Aspirin");
        LocalDate today = LocalDate.now();
        // The other day stays in the current month: on the 1st it is the 2nd, otherwise it is
        // yesterday, so the month view counts both logs.
        LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.minusDays(1);
        // Taken at 08:03 for an 08:00 alarm counts as on time; the next log, with no taken time
        // and status 2, counts as missed.
        server.addTakingLog(sn, today.toString(), "08:00", "08:03", 1);
        server.addTakingLog(sn, other.toString(), "08:00", "", 2);

        M105Activity activity = open(M105Activity.class, data());
        RecyclerView records = ((ScheduleLayout) activity.findViewById(R.id.slSchedule)).getSchedulerRecyclerView();
        // the header row, then today's dose
        waitBox(() -> records.getAdapter().getItemCount() == 2);
        // the dose shows under the calendar as the screen lays it out
        waitBox(() -> records.getChildCount() == 2 && records.getChildAt(1).getBottom() <= records.getHeight());
        // Row 0 is the header; its status reads medication for today.
        assertEquals(activity.getString(R.string.medication), ((TextView) row(records, 0).findViewById(R.id.status)).getText().toString());

        row(records, 0).findViewById(R.id.month).performClick();
        // The month view shows the header and the two doses.
        waitBox(() -> records.getAdapter().getItemCount() == 3);
        assertEquals("1", ((TextView) row(records, 0).findViewById(R.id.on_time)).getText().toString());
        assertEquals("1", ((TextView) row(records, 0).findViewById(R.id.omitting_time)).getText().toString());

        row(records, 0).findViewById(R.id.omitting_time_ll).performClick();
        // Tapping the missed count leaves the header and the one missed dose.
        waitBox(() -> records.getAdapter().getItemCount() == 2);
        // Row 1 is the missed dose; tapping it opens the missed-medication dialog.
        clickRow(records, 1);
        assertEquals(activity.getString(R.string.missed_medication), dialogTitle());
    }
}
