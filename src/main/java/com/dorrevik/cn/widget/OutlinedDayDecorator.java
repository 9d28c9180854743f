package com.dorrevik.cn.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.dorrevik.cn.util.DisplayUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Draws a red ring around today's date, except when today equals selectedDay.
 */
public class OutlinedDayDecorator implements DayViewDecorator {

    private CalendarDay today;

    private CalendarDay selectedDay;

    public OutlinedDayDecorator() {
        // This is captured once at construction, so it does not advance past midnight.
        today = CalendarDay.today();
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
        return today != null && day.equals(today);
    }

    /**
     * Set decoration options on a view for a day that this DayViewDecorator
     * shouldDecorate.
     *
     * @param view View to decorate
     */
    @Override
    public void decorate(DayViewFacade view) {
        // A null selectedDay never equals today, so in that case the ring is always drawn.
        if (!today.equals(selectedDay)) {
            view.addSpan(new CircleSpan());
        }
    }

    /**
     * Draws a red circle outline around the calendar day.
     */
    private class CircleSpan implements LineBackgroundSpan {
        @Override
        public void drawBackground(
                Canvas canvas, Paint paint,
                int left, int right, int top, int baseline, int bottom,
                CharSequence charSequence,
                int start, int end, int lineNum) {
            // A separate Paint leaves the text paint passed in unchanged.
            Paint paint2 = new Paint();
            paint2.setColor(Color.RED);
            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(DisplayUtils.dpToPxApp(1f));
            // The center is half the line's width and height, measured from the canvas origin
            // rather than from left and top. For example, left 0, right 120, top 0, bottom 120
            // gives (60, 60).
            int cx = (right - left) / 2;
            int cy = (bottom - top) / 2;
            // An 11dp radius with a 1dp stroke gives a ring about 22dp across.
            float radius = DisplayUtils.dpToPxApp(11f);
            canvas.drawCircle(cx, cy, radius, paint2);
        }
    }

}
