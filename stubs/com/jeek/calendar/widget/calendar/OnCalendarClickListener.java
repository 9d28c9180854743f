// Stand-in for the jeek calendar's OnCalendarClickListener: told the selected date (month 0-based)
// when a day is tapped and when the calendar moves to another page.
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
