// Stand-in for the jeek calendar's ScheduleLayout: a weekday header over a month pager (OPEN) or a
// week pager (CLOSE; tapping the header switches), then the schedule list. It keeps the selected
// date and the day hints, and tells the listener the date on a tap and on a page change.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ScheduleLayout extends LinearLayout {

    static final int ACCENT = 0xFF14CC66;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final MonthCalendarView monthCalendar;
    private final WeekCalendarView weekCalendar;
    private final List<ScheduleHint> hints = new ArrayList<>();
    private final int baseMonth;
    private final Calendar baseWeekStart;
    private ScheduleRecyclerView recyclerView;
    private OnCalendarClickListener listener;
    private ScheduleState state = ScheduleState.OPEN;
    private int selectYear, selectMonth, selectDay;
    private boolean syncing;
    private final int rowHeight;

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        selectYear = today.get(Calendar.YEAR);
        selectMonth = today.get(Calendar.MONTH);
        selectDay = today.get(Calendar.DAY_OF_MONTH);
        baseMonth = selectYear * 12 + selectMonth;
        baseWeekStart = new GregorianCalendar(selectYear, selectMonth, selectDay);
        baseWeekStart.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - baseWeekStart.get(Calendar.DAY_OF_WEEK));

        rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            TextView name = new TextView(context);
            name.setText(names[day]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.GRAY);
            header.addView(name, new LayoutParams(0, rowHeight / 2, 1));
        }
        // The library switches between the month and week views when the schedule list is dragged,
        // with an animation; here a tap on the weekday header toggles them at once.
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                state = state == ScheduleState.OPEN ? ScheduleState.CLOSE : ScheduleState.OPEN;
                monthCalendar.setVisibility(state == ScheduleState.OPEN ? VISIBLE : GONE);
                weekCalendar.setVisibility(state == ScheduleState.OPEN ? GONE : VISIBLE);
            }
        });
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        monthCalendar = new MonthCalendarView(context, this);
        addView(monthCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 6));
        weekCalendar = new WeekCalendarView(context, this);
        weekCalendar.setVisibility(GONE);
        addView(weekCalendar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        monthCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (syncing) return;
                int month = monthOf(position);
                int days = new GregorianCalendar(month / 12, month % 12, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                select(month / 12, month % 12, Math.min(selectDay, days), true);
            }
        });
        weekCalendar.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (syncing) return;
                Calendar day = weekStart(position);
                day.add(Calendar.DAY_OF_MONTH, new GregorianCalendar(selectYear, selectMonth, selectDay).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
                select(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), true);
            }
        });
    }

    /** On a short screen the month rows shrink, so the list below them keeps two fifths of the height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            monthCalendar.getLayoutParams().height = Math.min(rowHeight * 6, MeasureSpec.getSize(heightMeasureSpec) * 3 / 5 - rowHeight / 2);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    int monthOf(int position) {
        return baseMonth + position - DayPager.CENTER;
    }

    Calendar monthGridStart(int position) {
        int month = monthOf(position);
        Calendar start = new GregorianCalendar(month / 12, month % 12, 1);
        start.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
        return start;
    }

    Calendar weekStart(int position) {
        Calendar start = (Calendar) baseWeekStart.clone();
        start.add(Calendar.DAY_OF_MONTH, (position - DayPager.CENTER) * 7);
        return start;
    }

    private int weekPosition(int year, int month, int day) {
        long days = Math.round((new GregorianCalendar(year, month, day).getTimeInMillis() - baseWeekStart.getTimeInMillis()) / (double) DAY_MS);
        return DayPager.CENTER + (int) (days >= 0 ? days / 7 : (days - 6) / 7);
    }

    void onDayTapped(int year, int month, int day) {
        select(year, month, day, year != selectYear || month != selectMonth);
    }

    private void select(int year, int month, int day, boolean pageChanged) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        syncing = true;
        monthCalendar.setCurrentItem(DayPager.CENTER + year * 12 + month - baseMonth, false);
        weekCalendar.setCurrentItem(weekPosition(year, month, day), false);
        syncing = false;
        refreshHints();
        if (listener != null) {
            listener.onClickDate(year, month, day);
            if (pageChanged) {
                listener.onPageChange(year, month, day);
            }
        }
    }

    ScheduleHint hintFor(int day) {
        for (ScheduleHint hint : hints) {
            if (hint.getDay() == day) return hint;
        }
        return null;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentSelectYear() {
        return selectYear;
    }

    /** 0-based, as in Calendar. */
    public int getCurrentSelectMonth() {
        return selectMonth;
    }

    public int getCurrentSelectDay() {
        return selectDay;
    }

    public ScheduleState getState() {
        return state;
    }

    public MonthCalendarView getMonthCalendar() {
        return monthCalendar;
    }

    public WeekCalendarView getWeekCalendar() {
        return weekCalendar;
    }

    /** The ScheduleRecyclerView placed inside this layout; one is added below the calendar if the layout has none. */
    public ScheduleRecyclerView getSchedulerRecyclerView() {
        if (recyclerView == null) {
            recyclerView = findList(this);
        }
        if (recyclerView == null) {
            recyclerView = new ScheduleRecyclerView(getContext());
            addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return recyclerView;
    }

    private static ScheduleRecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScheduleRecyclerView) return (ScheduleRecyclerView) child;
            if (child instanceof ViewGroup && !(child instanceof DayPager)) {
                ScheduleRecyclerView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Marks a day of the selected month. */
    public void addHint(ScheduleHint hint) {
        hints.add(hint);
        refreshHints();
    }

    public void removeHints(List<ScheduleHint> remove) {
        hints.removeAll(new ArrayList<>(remove));
        refreshHints();
    }

    /** A copy of the hints now shown. */
    public List<ScheduleHint> getAllHints() {
        return new ArrayList<>(hints);
    }

    /** Redraws the marks, e.g. after a hint's type was changed. */
    public void refreshHints() {
        monthCalendar.redraw();
        weekCalendar.redraw();
    }
}
