/*
 * Shows a scrolling list of months, each laid out as a grid of days, and lets the user pick a
 * check-in and a check-out day. Callers set the month range with initRangTime, and may set a
 * preset range with setSelectTime and blocked days with setInvalidDays. They then call init, which
 * builds the Month and Day model and installs MonthAdapter. Blocked days and a preset range only
 * reach the model if they are set before init. Taps on day cells update the shared inTime and
 * outTime fields, report to the CalendarSelector and redraw every month, and DayAdapter colours
 * each cell from those same two fields.
 */
package cn.sh.scustom.janren.widget.callistview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CalendarRecyclerView extends RecyclerView {

    /**
     * Month bounds of the listing, compared by year and month only; init reads both, so
     * initRangTime must run first or init throws a NullPointerException.
     */
    private Calendar minCal;
    private Calendar maxCal;
    /**
     * Model built by init, one entry per listed month; MonthAdapter reads it by position.
     */
    private List<Month> months;
    private MonthAdapter adapter;
    /**
     * Blocked days as yyyy-MM-dd strings, kept sorted by setInvalidDays; null means no day is
     * blocked.
     */
    private List<String> invalidDays;
    /**
     * The moment init ran, used to decide which blocked days get the full marker.
     */
    private Calendar todayCal;
    /**
     * Chosen check-in and check-out as epoch milliseconds, with 0 meaning not chosen; both the tap
     * handler and DayAdapter read and write them.
     */
    private long inTime;
    private long outTime;
    /**
     * Preset range from setSelectTime, only consulted by init to drop a preset that overlaps a
     * blocked day.
     */
    Calendar inCal = null;
    Calendar outCal;
    private CalendarSelector calendarSelector;
    public CalendarRecyclerView(Context context) {
        super(context);
    }

    public CalendarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the range from epoch milliseconds and returns this so init can be chained.
     */
    public CalendarRecyclerView initRangTime( long startTime, long endTime) {

        minCal = Calendar.getInstance();
        minCal.setTimeInMillis(startTime);
        maxCal = Calendar.getInstance();
        maxCal.setTimeInMillis(endTime);
        return this;
    }

    /**
     * 设置已有时间
     */
    public void setSelectTime(long inTime, long outTime){

        // Both values are stored even when one is zero; the Calendar copies that init checks are
        // only built when both are positive.
        this.inTime = inTime;
        this.outTime = outTime;
        if(inTime > 0 && outTime > 0){
            inCal = Calendar.getInstance();
            inCal.setTimeInMillis(inTime);
            outCal = Calendar.getInstance();
            outCal.setTimeInMillis(outTime);
        }
    }
    /**
     * Like the long overload but parses yyyy-MM-dd; a bound that fails to parse stays at the
     * current time from Calendar.getInstance, after the stack trace is printed.
     */
    public CalendarRecyclerView initRangTime( String startTime, String endTime) {

        minCal = Calendar.getInstance();
        try {
            minCal.setTimeInMillis(TimeUtil.string2Long(startTime, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        maxCal = Calendar.getInstance();
        try {
            maxCal.setTimeInMillis(TimeUtil.string2Long(endTime, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Rebuilds the whole model and replaces the adapter; call it after the range, blocked days and
     * preset range are set.
     */
    public void init() {

        todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(System.currentTimeMillis());

        months = new ArrayList<>();
        // Starts on the 1st of the current month or of minCal's month, whichever is later, so
        // months before the current one are never listed.
        Calendar tempCal = formateCal(Math.max(System.currentTimeMillis(), minCal.getTimeInMillis()), 1);
        while (true) {
            //递增到结束的那个月
            if (!isInRang(tempCal)) {
                break;
            }
            Month month = new Month();
            month.setLongTime(tempCal.getTimeInMillis());
            List<Day> days = new ArrayList<>();
            int currentMonthDay = getCurrentMonthDay(tempCal);
            // DAY_OF_WEEK is 1 for Sunday, so a month whose 1st is a Wednesday (4) gets three
            // invalid blank cells with day -1 before it.
            int offset = tempCal.get(Calendar.DAY_OF_WEEK);
            //计算偏移量
            for (int i = 0; i < offset - 1; i++) {
                Day d = new Day();
                d.setDay(-1);
                d.setInvalid(true);
                days.add(d);
            }
            // i is zero-based; tempCal is moved onto day i + 1 and keeps the midnight time it got
            // from formateCal.
            for (int i = 0; i < currentMonthDay; i++) {
                Day d = new Day();
                d.setDay(i);
                tempCal.set(Calendar.DAY_OF_MONTH, i + 1);
                // True only for days before today in the current month, so today itself stays
                // selectable.
                d.setInvalid(compaleDay(tempCal, Calendar.getInstance()));
                d.setLongTime(tempCal.getTimeInMillis());
                // Midnight Calendar of this day, which DayAdapter compares exactly against the
                // selection.
                d.setCalendar(formateCal(d.getLongTime(), d.getDay() + 1));
                // Only days not already past are checked against the blocked list, and the first
                // match ends the scan.
                if (!d.isInvalid() && invalidDays != null) {
                    for (String invalidDay : invalidDays) {
                        boolean isValid = sampleDay(d.getLongTime(), invalidDay);
                        if (isValid) {
                            d.setInvalid(true);
                            // Full only when the day's midnight is at or after init's moment, so a
                            // blocked today is greyed without the full marker.
                            d.setFull(todayCal.compareTo(tempCal) <= 0);

                            // 清空选择器的条件
                            if(inCal != null && outCal != null) {

                                // A blocked day inside the preset range, bounds included, discards
                                // the whole preset so no range crosses it.
                                if(inCal.compareTo(tempCal) <= 0 && tempCal.compareTo(outCal) <= 0) {
                                    inTime = 0;
                                    outTime = 0;
                                    inCal = null;
                                    outCal = null;
                                }
                            }
                            break;
                        }
                    }
                }
                days.add(d);
            }
            month.setDays(days);
            months.add(month);
            // Reset to the 1st before advancing, so the next pass reads the weekday offset of the
            // 1st and the month add never starts from a late day.
            tempCal.set(Calendar.DAY_OF_MONTH, 1);
            tempCal.add(Calendar.MONTH, 1);
        }
        // A fresh adapter and layout manager are set on each call, so calling init again shows the
        // new model.
        adapter = new MonthAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        setLayoutManager(manager);
        setAdapter(adapter);
    }

    /**
     * 过滤不合法日期
     */
    private boolean sampleDay(long time, String invalidDay) {
        // Both sides are parsed with yyyy-MM-dd and compared as milliseconds; a ParseException is
        // printed and counts as no match.
        boolean isSame = false;
        try {
            long invalidMillis = TimeUtil.string2Long(invalidDay, "yyyy-MM-dd");
            long dayMillis = TimeUtil.string2Long(TimeUtil.long2String(time), "yyyy-MM-dd");
            if (invalidMillis == dayMillis) {
                isSame = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSame;
    }

    /**
     * True only when cal1's year and month are not after cal2's and its day of month is strictly
     * smaller; since init starts at the current month, this means a past day of that month.
     */
    private boolean compaleDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) <= cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) <= cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) < cal2.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isInRang(Calendar tempCal) {

        int minYear = minCal.get(Calendar.YEAR);
        int minMonth = minCal.get(Calendar.MONTH);
        int maxYear = maxCal.get(Calendar.YEAR);
        int maxMonth = maxCal.get(Calendar.MONTH);

        int tempYear = tempCal.get(Calendar.YEAR);
        int tempMonth = tempCal.get(Calendar.MONTH);
        // Works at month granularity. Years strictly between the bounds always pass. Both bound
        // months are included: min March and max May admit March, April and May.
        return minYear < tempYear && tempYear < maxYear || (minYear == tempYear && tempYear < maxYear ? minMonth <= tempMonth
                : minYear < tempYear && tempYear == maxYear ? tempMonth <= maxMonth : minYear == tempYear && tempYear == maxYear && minMonth <= tempMonth && tempMonth <= maxMonth);
    }

    /**
     * Days in cal's month, for example 29 for February of a leap year.
     */
    private int getCurrentMonthDay(Calendar cal) {
        int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day;
    }

    public List<String> getInvalidDays() {
        return invalidDays;
    }

    /**
     * Sorts the caller's list in place; for zero-padded yyyy-MM-dd strings, text order is date
     * order, so the tap handler meets the earliest blocked day first. A null list throws from
     * Collections.sort.
     */
    public void setInvalidDays(List<String> invalidDays) {
        Collections.sort(invalidDays);//排序
        this.invalidDays = invalidDays;
    }

    public CalendarSelector getCalendarSelector() {
        return calendarSelector;
    }

    public void setCalendarSelector(CalendarSelector calendarSelector) {
        this.calendarSelector = calendarSelector;
    }

    /**
     * Drops the time of day by formatting to yyyy-MM-dd and parsing back, then sets the day of
     * month: an afternoon on the 15th with day 1 gives midnight on the 1st. If parsing fails, the
     * original time of day is kept.
     */
    private Calendar formateCal(long longTime, int day) {

        Calendar cal = Calendar.getInstance();
        try {
            longTime = TimeUtil.string2Long(TimeUtil.long2String(longTime, "yyyy-MM-dd"), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTimeInMillis(longTime);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal;
    }


    /**
     * One row per Month, each with a title and a GridView of its days.
     */
    private class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.Holder> {

        public Month getItem(int position) {
            return months.get(position);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.item_calendar_listview_month, null);
            Holder holder = new Holder(view);
            return holder;
        }


        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Month item = getItem(position);

            holder.month.setText(TimeUtil.long2String(item.getLongTime(), "yyyy.MM"));
            // A new DayAdapter and click listener are attached on each bind, so a recycled row
            // shows only the month just bound.
            holder.gridView.setAdapter(new DayAdapter(item.getDays()));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    final Day day = item.getDays().get(i);
                    // Blank, past and blocked cells ignore taps.
                    if (!day.isInvalid()) {
                        // 先记录选中的时间
                        Calendar selectCal = formateCal(item.getLongTime(), day.getDay() + 1);

                        // 已有入住时间且尚未选定离店时间时，选定离店日期
                        if(inTime != 0 && inTime <= selectCal.getTimeInMillis() && !(inTime > 0 && outTime > 0)) {

                            // Tapping the check-in day itself leaves both times as they are; only
                            // a later day becomes check-out.
                            if(inTime < selectCal.getTimeInMillis()) {
                                Calendar invalidCal = Calendar.getInstance();
                                Calendar startCal = Calendar.getInstance();
                                startCal.setTimeInMillis(inTime);
                                if(invalidDays != null) {
                                    // The first blocked day strictly between check-in and the
                                    // tapped day cuts the stay short: with check-in on the 10th,
                                    // the 12th blocked and a tap on the 15th, check-out becomes
                                    // the 11th.
                                    for (String s : invalidDays ) {
                                        try {
                                            invalidCal.setTimeInMillis(TimeUtil.string2Long(s, "yyyy-MM-dd"));
                                            if(startCal.compareTo(invalidCal) < 0 && invalidCal.compareTo(selectCal) < 0) {

                                                invalidCal.add(Calendar.DAY_OF_MONTH, -1);
                                                selectCal = invalidCal;
                                                if(calendarSelector != null) {

                                                    // If the cut lands on the check-in day itself (the
                                                    // 11th blocked above), the selector hears invalid; a
                                                    // shortened but non-empty stay is reported as half.
                                                    if(startCal.compareTo(selectCal) == 0) {
                                                        calendarSelector.isValid(CalendarSelector.invalid);
                                                    } else if(startCal.compareTo(selectCal) < 0) {
                                                        calendarSelector.isValid(CalendarSelector.half);
                                                    }
                                                }
                                                break;
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                outTime = selectCal.getTimeInMillis();

                                // A stay that shrank to zero nights clears both times; otherwise
                                // the finished range goes to the selector.
                                if(startCal.compareTo(selectCal) == 0) {

                                    inTime = 0;
                                    outTime = 0;
                                } else {

                                    if(calendarSelector != null) {
                                        calendarSelector.getSelector(inTime, outTime);
                                    }

                                }
                            }
                        } else {
                            // With no check-in, a day before check-in, or a finished range, the
                            // tap starts a new check-in and clears check-out.
                            inTime = selectCal.getTimeInMillis();
                            outTime = 0;
                        }

                        // Redraws every month, since the highlighted span can cross month rows.
                        notifyDataSetChanged();

                    }

                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return months == null ? 0 : months.size();
        }

        /**
         * Feeds one month's Day list to its GridView and colours each cell from the outer inTime
         * and outTime.
         */
        private class DayAdapter extends BaseAdapter {
            private List<Day> days;

            public DayAdapter(List<Day> days) {
                this.days = days;
            }


            @Override
            public int getCount() {
                return days == null ? 0 : days.size();
            }

            @Override
            public Day getItem(int i) {
                return days.get(i);
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {

                Hold hold;
                // Cell views are reused through the Hold stored in their tag.
                if (view == null) {
                    hold = new Hold();
                    view = View.inflate(getContext(), R.layout.item_calendar_listview_day, null);
                    hold.day = (TextView) view.findViewById(R.id.day);
                    hold.full = (TextView) view.findViewById(R.id.full);
                    view.setTag(hold);
                } else {
                    hold = (Hold) view.getTag();
                }
                Day item = getItem(i);

                // The full marker is hidden on every bind and only shown for full blocked days.
                hold.full.setTextColor(Color.TRANSPARENT);
                // Day -1 is a leading blank; other cells show the one-based day of month.
                if (item.getDay() < 0) {
                    hold.day.setText("");
                } else {
                    hold.day.setText("" + (item.getDay() + 1));
                }

                if (item.isInvalid()) {

                    hold.day.setBackgroundColor(Color.TRANSPARENT);
                    hold.day.setTextColor(0xffb4b4b4);

                    if (item.isFull()) {
                        hold.full.setTextColor(0xffb4b4b4);
                    }

                } else {

                    Calendar startCal = null;
                    Calendar endCal = null;

                    if(inTime > 0) {

                        startCal = Calendar.getInstance();
                        startCal.setTimeInMillis(inTime);
                    }

                    if(outTime > 0) {
                        endCal = Calendar.getInstance();
                        endCal.setTimeInMillis(outTime);
                    }

                    // Matches use compareTo on full timestamps, so a bound marks a cell only when
                    // it holds that day's midnight, as the tap handler's formateCal values do.
                    if(startCal == null && endCal == null) {

                        hold.day.setBackgroundColor(Color.TRANSPARENT);
                        hold.day.setTextColor(-14803426);
                    } else if(startCal != null && endCal == null && item.getCalendar().compareTo(startCal) == 0) {

                        hold.day.setText("入住");
                        hold.day.setBackgroundResource(R.drawable.cal_left);
                        hold.day.setTextColor(Color.WHITE);
                    } else if(startCal != null && endCal != null) {

                        if(item.getCalendar().compareTo(startCal) == 0) {

                            hold.day.setText("入住");
                            hold.day.setBackgroundResource(R.drawable.cal_left);
                            hold.day.setTextColor(Color.WHITE);

                        } else if(item.getCalendar().compareTo(endCal) == 0) {

                            hold.day.setText("离店");
                            hold.day.setBackgroundResource(R.drawable.cal_right);
                            hold.day.setTextColor(Color.WHITE);
                        } else if(item.getCalendar().compareTo(startCal) > 0 && item.getCalendar().compareTo(endCal) < 0) {

                            // Days strictly between check-in and check-out get the filled span
                            // colour.
                            hold.day.setTextColor(Color.WHITE);
                            hold.day.setBackgroundColor(0xFFFF4E72);
                        }

                    }
                }


                return view;
            }

            class Hold {
                TextView day;
                TextView full;
            }
        }
        /**
         * Looks up the month title and day grid once per inflated row.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView month;
            GridView gridView;

            public Holder(View itemView) {
                super(itemView);
                month = (TextView) itemView.findViewById(R.id.month);
                gridView = (GridView) itemView.findViewById(R.id.gridview);
            }
        }
    }
}
