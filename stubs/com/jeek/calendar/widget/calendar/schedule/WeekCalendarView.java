// Stand-in for the jeek calendar's WeekCalendarView: pages of single weeks, shown while the
// schedule layout is closed.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;

public class WeekCalendarView extends DayPager {

    WeekCalendarView(Context context, ScheduleLayout owner) {
        super(context, owner);
    }

    @Override
    MonthView createPage(int position) {
        return new MonthView(getContext(), owner, owner.weekStart(position), 1, -1);
    }
}
