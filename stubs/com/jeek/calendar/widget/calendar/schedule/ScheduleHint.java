// Stand-in for the jeek calendar's ScheduleHint: a mark on one day of the shown month; the type picks
// the mark (1 on time, 2 late, 3 missed, 99 last day).
package com.jeek.calendar.widget.calendar.schedule;

public class ScheduleHint {

    private final int day;
    private int type;

    public ScheduleHint(int day, int type) {
        this.day = day;
        this.type = type;
    }

    public int getDay() {
        return day;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
