// Stand-in for the jeek calendar's MonthCalendarView: pages of whole months (six week rows each).
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;

public class MonthCalendarView extends DayPager {

    MonthCalendarView(Context context, ScheduleLayout owner) {
        super(context, owner);
    }

    @Override
    MonthView createPage(int position) {
        return new MonthView(getContext(), owner, owner.monthGridStart(position), 6, owner.monthOf(position));
    }

    /** The page now shown, or null while the pager has not built it yet. */
    public MonthView getCurrentMonthView() {
        return pages.get(getCurrentItem());
    }
}
