// Stand-in for Android-PickerView's WheelTime: adds year, month and day wheels to the given layout,
// keeps the chosen date inside a range and gives it back as "yyyy-MM-dd HH:mm:ss".
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class WheelTime {

    private final WheelView wvYear, wvMonth, wvDay;
    private Calendar start = new GregorianCalendar(1900, 0, 1);
    private Calendar end = new GregorianCalendar(2100, 11, 31);
    private String yearLabel = "", monthLabel = "", dayLabel = "";
    private int year, month, day;

    /**
     * The type and textSize arguments are ignored here, so the wheels always show year, month and
     * day in the platform's own text size; Android-PickerView sizes the wheel text with textSize.
     */
    public WheelTime(View view, TimePickerView.Type type, int gravity, int textSize) {
        Context context = view.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(gravity);
        wvYear = new WheelView(context);
        wvMonth = new WheelView(context);
        wvDay = new WheelView(context);
        for (WheelView wheel : new WheelView[]{wvYear, wvMonth, wvDay}) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setPicker(start.get(Calendar.YEAR) + index, month, day);
            }
        });
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setPicker(year, firstMonth(year) + index, day);
            }
        });
        wvDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = firstDay(year, month) + index;
            }
        });
        Calendar today = Calendar.getInstance();
        setPicker(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** month is 0-based as in Calendar; values outside the range are pulled to its nearest end. */
    public void setPicker(int year, int month, int day) {
        Calendar wanted = new GregorianCalendar(year, month, 1);
        wanted.set(Calendar.DAY_OF_MONTH, Math.min(day, wanted.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (wanted.before(start)) wanted = (Calendar) start.clone();
        if (wanted.after(end)) wanted = (Calendar) end.clone();
        this.year = wanted.get(Calendar.YEAR);
        this.month = wanted.get(Calendar.MONTH);
        this.day = wanted.get(Calendar.DAY_OF_MONTH);

        wvYear.setItems(numbers(start.get(Calendar.YEAR), end.get(Calendar.YEAR), 0, yearLabel));
        wvYear.setCurrentItem(this.year - start.get(Calendar.YEAR));
        wvMonth.setItems(numbers(firstMonth(this.year), lastMonth(this.year), 1, monthLabel));
        wvMonth.setCurrentItem(this.month - firstMonth(this.year));
        wvDay.setItems(numbers(firstDay(this.year, this.month), lastDay(this.year, this.month), 0, dayLabel));
        wvDay.setCurrentItem(this.day - firstDay(this.year, this.month));
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        start = new GregorianCalendar(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        end = new GregorianCalendar(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        setPicker(year, month, day);
    }

    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d 00:00:00", year, month + 1, day);
    }

    public void setLabels(String year, String month, String day, String hours, String mins, String seconds) {
        yearLabel = year == null ? "" : year;
        monthLabel = month == null ? "" : month;
        dayLabel = day == null ? "" : day;
        setPicker(this.year, this.month, this.day);
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    // The platform wheel draws its own dividers, so these look settings are accepted and left unused.
    public void setDividerColor(int dividerColor) {
    }

    public void setDividerType(WheelView.DividerType dividerType) {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
    }

    public void isCenterLabel(Boolean isCenterLabel) {
    }

    private int firstMonth(int year) {
        return year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
    }

    private int lastMonth(int year) {
        return year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
    }

    private int firstDay(int year, int month) {
        return year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private int lastDay(int year, int month) {
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)) return end.get(Calendar.DAY_OF_MONTH);
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<String> numbers(int from, int to, int shown, String label) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            texts.add((i + shown) + label);
        }
        return texts;
    }
}
