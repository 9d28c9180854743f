/*
 * Covers the take-ahead button on the M11X home screen. The first test saves an alarm at 23:59,
 * the last minute of the day, so it is still due whenever the test runs; it confirms the dialog
 * and waits for the box to receive 0xE4. The second test walks the refusals in order on one box:
 * already taken with status 0x21 set to 1, box not connected, and guest user, each answered by its
 * own toast.
 */
package com.dorrevik.cn.box;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M11XActivity;

import org.junit.Test;

/** Today's medicine still due on an M11X box is taken ahead; the box gets the 0xE4 control. */
public class M11XTakeAheadTest extends BoxTest {

    @Test
    public void medicineIsTakenAhead() throws Exception {
        boundBox("M110");
        savedAlarm(1, "23:59", "", 1);
        M11XActivity activity = open(M11XActivity.class, data());
        RecyclerView due = activity.findViewById(R.id.record_rv);
        waitBox(() -> connected() && due.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.take_medicine_advance).performClick();
        assertEquals(activity.getString(R.string.ask_pre_take), dialogTitle());
        confirmDialog();
        waitBox(() -> box.getControls().contains(0xE4));
    }

    @Test
    public void takingAheadNeedsTheRightTheBoxAndMedicineDue() throws Exception {
        boundBox("M110");
        box.pushStatus(0x21, 1);
        savedAlarm(1, "23:59", "", 1);
        M11XActivity activity = open(M11XActivity.class, data());
        RecyclerView due = activity.findViewById(R.id.record_rv);
        waitBox(this::connected);
        // The page is settled after connecting, so the pushed status is in place before the tap.
        settle();
        activity.findViewById(R.id.take_medicine_advance).performClick();
        assertEquals(activity.getString(R.string.today_medicine_has_been_taken), toast());

        box.pushStatus(0x21, 0);
        // Clearing the status brings the due row back, so the next refusal can only come from the
        // missing box.
        waitBox(() -> due.getAdapter().getItemCount() == 1);
        box.detach();
        idle();
        // After detaching, the test idles and waits one second before tapping, so the page has
        // seen the lost connection.
        Thread.sleep(1000);
        activity.findViewById(R.id.take_medicine_advance).performClick();
        assertEquals(activity.getString(R.string.m105_device_not_connect), toast());

        guest();
        // A new home screen is opened under the guest user; the box is still detached, yet the
        // toast must be the guest refusal.
        activity = open(M11XActivity.class, data());
        activity.findViewById(R.id.take_medicine_advance).performClick();
        assertEquals(activity.getString(R.string.guest_no_right), toast());
    }
}
