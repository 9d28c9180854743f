package com.dorrevik.cn.m126;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorrevik.cn.R;
import com.dorrevik.cn.view.activity.M126Activity;

import java.time.LocalDate;

import org.junit.Test;

public class M126RecordTest extends M126Base {

    /** G6: the month's on-time, overtime and missed counts and days, as the stand-in computes them. */
    @Test
    public void monthRecordsByStatus() throws Exception {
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

        a.findViewById(R.id.over_time_ll).performClick();
        waitFor(() -> !shown(a).contains(day1));
        assertTrue(shown(a).contains(day2));
        assertFalse(shown(a).contains(day3));
        a.findViewById(R.id.omitting_time_ll).performClick();
        waitFor(() -> shown(a).contains(day3));
        assertFalse(shown(a).contains(day1) || shown(a).contains(day2));
    }
}
