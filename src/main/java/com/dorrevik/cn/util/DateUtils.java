/*
 * Helpers for "yyyy-MM-dd" date strings. Each call builds its own formatter in the default locale,
 * so no SimpleDateFormat instance is shared between threads.
 */
package com.dorrevik.cn.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    public static String normalizeDate(String dateStr) {
        SimpleDateFormat sdfDate =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing is lenient by default, so a one-digit month or day is accepted and comes
            // back zero-padded by the format call below; an unparsable string is returned
            // unchanged.
            calendar.setTime(sdfDate.parse(dateStr));
            return sdfDate.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }
    }

    public static int getDayOfWeek(String dateStr) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdfDate.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is a Calendar constant, from SUNDAY (1) to SATURDAY (7).
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
