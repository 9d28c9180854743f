// Stand-in for the jeek calendar's ScheduleState: OPEN shows the month grid, CLOSE the single week row.
package com.jeek.calendar.widget.calendar.schedule;

public enum ScheduleState {
    OPEN, CLOSE
}
