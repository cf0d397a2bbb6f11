/*
 * Holds one cell of a month grid: its day, timestamp and midnight Calendar, plus flags for whether
 * it accepts taps and whether its full marker shows. CalendarRecyclerView.init fills these cells,
 * and its adapters read them.
 */
package cn.sh.scustom.janren.widget.callistview;

import java.util.Calendar;

public class Day {

    /**
     * Zero-based, since the grid shows day + 1; -1 marks a blank leading cell.
     */
    private int day;
    private long longTime;
    private boolean invalid;
    private Calendar calendar;
    private boolean isFull;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getLongTime() {
        return longTime;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }


    public boolean isFull() {
        return isFull;
    }

    public void setFull(boolean full) {
        isFull = full;
    }
}
