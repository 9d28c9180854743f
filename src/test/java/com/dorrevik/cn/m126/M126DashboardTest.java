/*
 * Robolectric tests of the device's dashboard. Each test binds a box, puts an Aspirin alarm two
 * hours ahead on the server, and opens the device screen from the home list. It then waits on the
 * screen's views before asserting. The first test checks the next-dose date, the remaining count
 * and the box board's fields. The second takes that dose early, then opens a second screen to see
 * that its early-take button has stayed hidden.
 */
package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M126Activity;
import com.dorrevik.cn.widget.BoxBoard;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class M126DashboardTest extends M126Base {

    /**
     * Formats the local time two hours ahead as zero-padded HH:mm. Late in the evening this wraps
     * past midnight, for example 23:10 gives 01:10, and the date check in the first test handles
     * that case.
     */
    private static String inTwoHours() {
        return LocalTime.now().plusHours(2).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    /** The dashboard shows the next dose and the box board from the server's plan. */
    @Test
    public void dashboardShowsNextDoseAndBoxBoard() throws Exception {
        boundM126();
        String time = inTwoHours();
        serverAlarm(time, "Aspirin");
        final M126Activity a = openFromHome(home());
        final TextView next = (TextView) a.findViewById(R.id.data);
        waitFor(() -> shown(a).contains("Aspirin") && next.getText().length() > 0);
        // Comparing the HH:mm strings works because both are zero-padded. At 23:10 the alarm
        // string "01:10" sorts below "23:10", so the expected date becomes tomorrow instead of
        // today.
        String day = (time.compareTo(LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))) > 0
                ? LocalDate.now() : LocalDate.now().plusDays(1)).toString();
        assertEquals(day, next.getText().toString());
        // substring(3) keeps only the minutes, so "14:35" gives "35". This checks that the alarm's
        // time reached the screen without depending on how the hour is shown.
        assertTrue(shown(a).contains(time.substring(3)));
        assertEquals("28", ((TextView) a.findViewById(R.id.number_remaining)).getText().toString());
        final BoxBoard board = (BoxBoard) a.findViewById(R.id.box_board);
        // total is read at once, while range is polled on the next line until it reaches 28.
        assertEquals(28, (int) ReflectionHelpers.getField(board, "total"));
        waitFor(() -> (int) ReflectionHelpers.getField(board, "range") == 28);
    }

    /** The next dose, not taken yet, may be taken early; confirmed, the box is guided and the button goes for good. */
    @Test
    public void takeMedicineInAdvance() throws Exception {
        boundM126();
        String time = inTwoHours();
        serverAlarm(time, "Aspirin");
        final M126Activity a = openFromHome(home());
        waitFor(() -> a.findViewById(R.id.pre_take) != null && a.findViewById(R.id.pre_take).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.pre_take).performClick();
        confirm(str(R.string.ask_pre_take));
        waitFor(() -> alarmAt(time).get("is_lead").getAsInt() == 0);   // the server has the dose taken early
        // A second screen is opened so that the button's state comes from the server's answer, not
        // from the screen whose button was just clicked.
        final M126Activity again = openFromHome(home());
        waitFor(() -> again.findViewById(R.id.pre_take) != null && shown(again).contains("Aspirin"));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.pre_take).getVisibility());
    }
}
