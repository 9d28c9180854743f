/*
 * Pixel conversion, screen size and date-time text helpers for views. The time helpers form two
 * layers: the ...ByPreference methods read the "time_format" preference and either return the
 * input unchanged or pass it to the matching 12-hour formatter. That formatter reads the
 * "language" preference to pick Chinese or English AM/PM text. buildSpannedTime sits on top and
 * styles the marker of a time formatted that way, while the remaining date formatters and parsers
 * use the default locale and truncate shortens text for display.
 */
package com.dorrevik.cn.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.WindowManager;

import com.dorrevik.cn.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayUtils {

    /**
     * Multiplies by the display density and adds 0.5 before truncating, so the result rounds to
     * the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses the same rounding as dpToPx, but takes the density from the application instance, for
     * callers with no Context at hand.
     */
    public static int dpToPxApp(float dp) {
        float scale = MyApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the width in pixels of the default display, which swaps with the height when the
     * device rotates.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        return windowManager.getDefaultDisplay().getWidth();

    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        return windowManager.getDefaultDisplay().getHeight();

    }

    /**
     * Convert month-day time to 12-hour format with an AM/PM marker,
     * using the locale of the app's language setting.
     *
     * @param timeStr Input time string in "MM-dd HH:mm".
     * @return Formatted time string, or the input if it can't be parsed.
     */
    public static String formatMonthDayTime(String timeStr) {
        // A language value of 1 selects Chinese marker text; any other value gives English.
        Locale appLocale = UserPreferences.getInstance().getInt("language") == 1
                ? Locale.CHINESE
                : Locale.ENGLISH;

        SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm", appLocale);
        try {
            // The pattern has no year, which does no harm because the output pattern has none
            // either; the month-day part is kept and a time of 14:30 becomes "PM 02:30" in
            // English.
            Date date = sdf1.parse(timeStr);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd aa hh:mm", appLocale);
            return sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return timeStr;
        }
    }

    /**
     * Convert date-time to 12-hour format with an AM/PM marker,
     * using the locale of the app's language setting.
     *
     * @param dateTimeStr Input date-time string in "yyyy-MM-dd HH:mm".
     * @return Formatted date-time string, or the input if it can't be parsed.
     */
    public static String formatDateTimeWithAmPm(String dateTimeStr) {
        Locale appLocale = UserPreferences.getInstance().getInt("language") == 1
                ? Locale.CHINESE
                : Locale.ENGLISH;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", appLocale);
        try {
            // The year and date are kept as they are; a time of 00:15 comes out as "AM 12:15",
            // since hh shows hour 0 as 12.
            Date date = sdf1.parse(dateTimeStr);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd aa hh:mm", appLocale);
            return sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTimeStr;
        }
    }

    /**
     * 将时间字符串转换为带 AM/PM 的 12 小时制格式。
     * @param timeStr 原时间字符串，格式为 "HH:mm"。
     * @return 从 "HH:mm" 转换为 "aa hh:mm" 的时间字符串。
     */
    public static String formatTimeWithAmPm(String timeStr) {
        // 选择适当的 Locale 来确定 AM/PM
        Locale appLocale = UserPreferences.getInstance().getInt("language") == 1
                ? Locale.CHINESE
                : Locale.ENGLISH;

        // 原始时间格式的 SimpleDateFormat
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", appLocale);
        // In English "14:30" becomes "PM 02:30"; the single space between marker and time is what
        // buildSpannedTime splits on.
        try {
            // 解析原始时间字符串为 Date 对象
            Date date = sdf1.parse(timeStr);
            // 新的时间格式的 SimpleDateFormat
            SimpleDateFormat sdf2 = new SimpleDateFormat("aa hh:mm", appLocale);
            // 转换并返回新的时间格式字符串
            return sdf2.format(date);
        } catch (ParseException e) {
            // 解析错误，返回原始时间字符串
            e.printStackTrace();
            return timeStr;
        }
    }

    // 按用户的时间格式偏好格式化月份、日期和时间
    public static String formatMonthDayTimeByPreference(Context context, String timeStr) {
        // 获取偏好设置中的时间格式偏好
        int timeFormatPreference = UserPreferences.getInstance().getIntOrDefault("time_format", 2); // 默认为 2，原样返回

        // formatTimeByPreference and formatDateTimeByPreference use the same three-way mapping.
        // Value 0 defers to is24HourFormat, so the same stored setting gives different output when
        // the user changes the system clock format.
        switch (timeFormatPreference) {
            case 0:
                // 根据系统设置判断是 12 小时制还是 24 小时制
                if (is24HourFormat(context)) {
                    return timeStr; // 返回 24 小时制时间
                } else {
                    return formatMonthDayTime(timeStr); // 返回 12 小时制时间
                }
            case 1:
                return formatMonthDayTime(timeStr); // 返回 12 小时制时间
            default:
                return timeStr; // 原样返回
        }
    }


    // 判断系统是否为 24 小时制
    public static boolean is24HourFormat(Context context) {
        // Reads the system-wide 12/24-hour setting through the framework DateFormat class, not
        // java.text.
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    // 用户选项可覆盖系统设置的时间格式化方法
    public static String formatTimeByPreference(Context context, String timeStr) {
        // 获取偏好设置中的时间格式偏好
        int timeFormatPreference = UserPreferences.getInstance().getIntOrDefault("time_format", 2); // 默认为 2，原样返回

        // This must stay in step with buildSpannedTime, which expects either plain "HH:mm" or the
        // two-part "aa hh:mm" produced here.
        switch (timeFormatPreference) {
            case 0:
                // 根据系统设置判断是 12 小时制还是 24 小时制
                if (is24HourFormat(context)) {
                    return timeStr; // 返回 24 小时制时间
                } else {
                    return formatTimeWithAmPm(timeStr); // 返回 12 小时制时间
                }
            case 1:
                return formatTimeWithAmPm(timeStr); // 返回 12 小时制时间
            default:
                return timeStr; // 原样返回
        }
    }

    // 用户选项可覆盖系统设置的日期时间格式化方法
    public static String formatDateTimeByPreference(Context context, String dateTimeStr) {
        // 获取偏好设置中的时间格式偏好
        int timeFormatPreference = UserPreferences.getInstance().getIntOrDefault("time_format", 2); // 默认为 2，原样返回

        // Expects "yyyy-MM-dd HH:mm" text. Unparsable input comes back unchanged from
        // formatDateTimeWithAmPm as well as from the pass-through branches.
        switch (timeFormatPreference) {
            case 0:
                // 根据系统设置判断是 12 小时制还是 24 小时制
                if (is24HourFormat(context)) {
                    return dateTimeStr; // 返回 24 小时制日期时间
                } else {
                    return formatDateTimeWithAmPm(dateTimeStr); // 返回 12 小时制日期时间
                }
            case 1:
                return formatDateTimeWithAmPm(dateTimeStr); // 返回 12 小时制日期时间
            default:
                return dateTimeStr; // 原样返回
        }
    }

    /**
     * Produces the preference-formatted time with the AM/PM marker shrunk to half size and raised
     * as a superscript. Only a result that splits on spaces into exactly two parts gets spans, so
     * a 24-hour "14:30" (one part) comes back unstyled.
     */
    public static SpannableString buildSpannedTime(Context context, String timeStr) {
        // 获取正确的时间格式
        String formattedTime = formatTimeByPreference(context, timeStr);
        String[] timeParts = formattedTime.split(" ");
        SpannableString spannableString = new SpannableString(formattedTime);

        if (timeParts.length == 2) {  // 有AM/PM的情况
            int startPosition = 0;
            // For "PM 02:30" the marker covers indices 0 to 2, and the time starts at index 3,
            // just past the separating space.
            int aaLength = timeParts[0].length();  // AM/PM 的长度
            int aaStart = startPosition;
            int aaEnd = aaStart + aaLength;

            int timeStart = aaEnd + 1;
            int timeLength = timeParts[1].length();  // 时间部分的长度
            int timeEnd = timeLength;

            // 设置AM/PM的大小和样式
            spannableString.setSpan(new RelativeSizeSpan(0.5f), aaStart, aaEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.0f), timeStart, timeEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SuperscriptSpan(), aaStart, aaEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }


    /**
     * This and the next two formatters use the default locale. For one moment they give
     * "yyyy-MM-dd", "yyyy-MM" and fourteen digits with no separators.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateTimeFormat.format(date);
    }

    public static String formatYearMonth(Date date) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM");
        return dateTimeFormat.format(date);
    }

    public static String formatCompactDateTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(date);
    }

    /**
     * Both parts are parsed as integers and zero-padded, so "7" and "5" give "07:05"; non-numeric
     * text throws NumberFormatException.
     */
    public static String formatHourMinute(String hourText, String minuteText) {
        int hour = Integer.parseInt(hourText);
        int minute = Integer.parseInt(minuteText);

        return String.format("%02d", hour) + ":" + String.format("%02d", minute);
    }

    public static String padTwoDigits(int value) {
        // Values 0 to 9 get a leading zero, so 7 becomes "07"; values of 10 and above are returned
        // as plain digits.
        return value < 10 ? "0" + value : value + "";
    }

    /**
     * Uses the default locale and lenient parsing like DateUtils, but gives null on failure
     * instead of the input text.
     */
    public static Date parseDate(String dateText) {
        // 创建一个SimpleDateFormat对象，用于解析日期字符串
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // 解析日期字符串并返回相应的Date对象
            return dateFormat.parse(dateText);
        } catch (ParseException e) {
            // 处理解析异常
            e.printStackTrace();
            return null; // 解析失败时返回null
        }
    }

    /**
     * Null or empty text gives "". Longer text is cut to maxLength characters plus "...", so
     * "abcdef" with 3 gives "abc...", a result three characters longer than maxLength.
     */
    public static String truncate(String text, int maxLength) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > maxLength) {
                return text.substring(0, maxLength) + "...";
            } else {
                return text;
            }
        } else {
            return "";
        }
    }

}
