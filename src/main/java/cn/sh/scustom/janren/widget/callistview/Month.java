/*
 * Plain data holder for one month of the calendar list. Callers set the first-day time and the day
 * cells through the setters, and the cell list is stored by reference as given, not copied.
 */
package cn.sh.scustom.janren.widget.callistview;

import java.util.List;

/**
 * 日历中的一个月
 */
public class Month {

    /**
     * 该月 1 日的时间
     */
    private long longTime;
    /**
     * 该月的日期格, 前面的空格 day 为 -1
     */
    private List<Day> days;

    public long getLongTime() {
        return longTime;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public List<Day> getDays() {
        return days;
    }

    public void setDays(List<Day> days) {
        this.days = days;
    }
}
