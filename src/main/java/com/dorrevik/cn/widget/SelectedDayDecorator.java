package com.dorrevik.cn.widget;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Bolds the calendar cell for the day on which this decorator was created.
 */
public class SelectedDayDecorator implements DayViewDecorator {

    private CalendarDay day;

    public SelectedDayDecorator() {
        // This is fixed at construction, so a calendar left open past midnight keeps bolding the
        // previous day until a new decorator is made.
        day = CalendarDay.today();
    }

    /**
     * Decide whether this decorator will apply to the given CalendarDay. The
     * decorator will be applied to any CalendarDay for which this function
     * returns true.
     *
     * @param day {@link CalendarDay} to possibly decorate
     * @return true if this decorator should decorate the given CalendarDay
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day != null && day.equals(this.day);
    }

    /**
     * Set decoration options on a view for a day that this DayViewDecorator
     * shouldDecorate.
     *
     * @param view View to decorate
     */
    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }

}
