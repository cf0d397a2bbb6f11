/*
 * Month-by-month calendar list for picking a stay range. initRangTime sets the bounding months and
 * setInvalidDays supplies blocked dates as yyyy-MM-dd strings. init then builds one Month per
 * month in range, each holding leading blank cells and one Day per date, and installs
 * MonthAdapter. Each month row shows a GridView of days. Tapping a valid day updates the shared
 * inTime/outTime pair and redraws, so DayAdapter can mark the check-in day, the check-out day and
 * the days between. init must come after initRangTime and after setInvalidDays with a non-null
 * list, since it reads minCal, maxCal and invalidDays.
 */
package cn.sh.scustom.janren.widget.callistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarListView extends ListView {
	// 时间段
	private List<Month> months;
	private MonthAdapter adapter;
	private Calendar		minCal;
	private Calendar		maxCal;
	private Calendar        todayCal;
    private CalendarSelector calendarSelector;
    // 无效时间日期列表
    private List<String>    invalidDays;
    /**
     * Selected check-in and check-out instants in milliseconds; 0 means not chosen.
     */
    private long inTime;
    private long outTime;


    /**
     * No constructor builds data; the list stays empty until init runs.
     */
    public CalendarListView(Context context) {
        super(context);
    }

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //========================initRangTime========================
    /**
     * 初始化时间段
     * 
     * @param startTime
     *            从 任意一天开始，生成startTime 到 endTime所在月的日历表
     * @param endTime
     * @return
     */
    public CalendarListView initRangTime(long startTime, long endTime) {
        // 起
        minCal = Calendar.getInstance();
        // Only the year and month of each bound are used later; returning this allows chaining
        // into init.
        minCal.setTimeInMillis(startTime);
        // 止
        maxCal = Calendar.getInstance();
        maxCal.setTimeInMillis(endTime);
        return this;
    }
    /**
     * 初始化时间段
     * 
     * @param startTime
     *            从 任意一天开始，生成startTime 到 endTime所在月的日历表
     * @param endTime
     * @return
     */
    public CalendarListView initRangTime(String startTime, String endTime) {
        // 起
        minCal = Calendar.getInstance();
        // On a parse failure the trace is printed and the bound keeps the current time, so a bad
        // string falls back to the current month.
        try {
            minCal.setTimeInMillis(TimeUtil.string2Long(startTime, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 止
        maxCal = Calendar.getInstance();
        try {
            maxCal.setTimeInMillis(TimeUtil.string2Long(endTime, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }
	//========================init========================
	/**
	 * 初始化
	 * 
	 */
    public void init() {
        // 今天
        this.todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(System.currentTimeMillis());

        // 时间段数据
        months = new ArrayList<Month>();
        // Months are generated from the current month or minCal's month, whichever is later, so
        // months before the current one are never listed.
        Calendar tempCal = formateCal(Math.max(System.currentTimeMillis(), minCal.getTimeInMillis()), 1);
        // Each pass builds one Month, then moves tempCal to the 1st of the next month; the loop
        // ends after maxCal's month. If maxCal's month is before the starting month, months stays
        // empty.
        while (isInRang(tempCal)) {
            // 月份项
            Month month = new Month();
            // Holds the 1st of the month, keeping the clock time of the starting instant;
            // selections are later built from this value.
            month.setLongTime(tempCal.getTimeInMillis());
            // 日项列表
            List<Day> days = new ArrayList<Day>();
            int maxMonthDay = getCurrentMonthDay(tempCal);
            // 上月空缺日项
            int dayOfWeek = tempCal.get(Calendar.DAY_OF_WEEK);
            for (int i = 0; i < dayOfWeek - 1; i++) {
                Day day = new Day();
                day.setDay(-1);
                day.setInvalid(true);
                days.add(day);
            }
            // 本月日项
            for (int i = 0; i < maxMonthDay; i++) {
                Day day = new Day();
                // Zero-based: i = 0 is the 1st, shown as i + 1.
                day.setDay(i);
                tempCal.set(Calendar.DAY_OF_MONTH, i + 1);
                // compaleDay is true when the date's year and month are not after today's and its
                // day of month is smaller. With today the 15th, the 10th of this month is invalid
                // and the 15th stays valid.
                day.setInvalid(compaleDay(tempCal, Calendar.getInstance()));
                day.setLongTime(tempCal.getTimeInMillis());
                // Built the same way as a tap's selection, from the same month time and day, so
                // DayAdapter's compareTo, which compares exact milliseconds, gives 0 for the same
                // date.
                day.setCalendar(formateCal(day.getLongTime(), day.getDay() + 1));
                if (!day.isInvalid()) {
                    // The blocked-date scan runs only for days not already past.
                    for (String invalidDay : invalidDays) {
                        if (sampleDay(day.getLongTime(), invalidDay)) {
                            day.setInvalid(true);
                            break;
                        }
                    }
                }
                days.add(day);
            }
            month.setDays(days);
            months.add(month);
            // Resetting to the 1st before adding a month keeps the next month's start right. From
            // January 31, adding a month would land at the end of February, and the next
            // DAY_OF_WEEK would be wrong.
            tempCal.set(Calendar.DAY_OF_MONTH, 1);
            tempCal.add(Calendar.MONTH, 1);
        }
        adapter = new MonthAdapter();
        setAdapter(adapter);
    }
    /**
     * The day is turned back into a string with TimeUtil.long2String and parsed again with the
     * entry's yyyy-MM-dd pattern; the two times must be equal. A ParseException is printed and
     * counts as no match.
     */
    private boolean sampleDay(long dayTime, String invalidDay) {
        long adayTime = 0;
        try {
            adayTime = TimeUtil.string2Long(invalidDay, "yyyy-MM-dd");
            long compareTime = TimeUtil.string2Long(TimeUtil.long2String(dayTime), "yyyy-MM-dd");
            return adayTime == compareTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
	/**
	 * 比较日期哪个大 不包括同一天
	 * 
	 * @param smallCal
	 * @param bigCal
	 * @return
	 */
    private boolean compaleDay(Calendar smallCal, Calendar bigCal) {
        int sy = smallCal.get(Calendar.YEAR), ssm = smallCal.get(Calendar.MONTH),sd = smallCal.get(Calendar.DAY_OF_MONTH);
        int by = bigCal.get(Calendar.YEAR),bsm = bigCal.get(Calendar.MONTH),bd = bigCal.get(Calendar.DAY_OF_MONTH);
        if (sy <= by && ssm <= bsm && sd < bd)
        {
            return true;
        }
        return false;
    }
    /**
     * 比较某天是否在时间段中
     * 
     * @param tempCal
     * @return
     */
    private boolean isInRang(Calendar tempCal) {
        // Only year and month are checked, and both bound months are included. A range from March
        // to June within one year yields March, April, May and June.
        int y1 = minCal.get(Calendar.YEAR), sm1 = minCal.get(Calendar.MONTH);
        int y2 = maxCal.get(Calendar.YEAR), sm2 = maxCal.get(Calendar.MONTH);
        int y3 = tempCal.get(Calendar.YEAR), sm3 = tempCal.get(Calendar.MONTH);
        if (y1 * 12 + sm1 <= y3 * 12 + sm3)
        {
            if (y3 * 12 + sm3 <= y2 * 12 + sm2)
            {
                return true;
            }
        }
        return false;
    }

	/***
	 * 月份天数
	 * 
	 * @param cal
	 * @return
	 */
	private int getCurrentMonthDay(Calendar cal)
	{
		// Gives 28 to 31 for the calendar's month, leap years included.
		int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		return day;
	}

    public List<String> getInvalidDays() {
        return invalidDays;
    }
    /**
     * Entries use yyyy-MM-dd and must be set before init; an empty list blocks nothing.
     */
    public void setInvalidDays(List<String> invalidDays) {
        this.invalidDays = invalidDays;
    }
    public CalendarSelector getCalendarSelector() {
        return calendarSelector;
    }
    public void setCalendarSelector(CalendarSelector calendarSelector) {
        this.calendarSelector = calendarSelector;
    }

	//========================Adapter========================
    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months == null ? 0 : months.size();
        }

        @Override
        public Month getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return initMonthView(position, convertView);
        }

        /**
         * Reuses a row's views through its holder, but each bind installs a new DayAdapter and
         * click listener for that row's month, so recycled rows show the right days.
         */
        private View initMonthView(int position, View convertView) {
            Holder hold = null;
            if (convertView == null) {
                hold = new Holder();
                convertView = View.inflate(getContext(), R.layout.item_calendar_listview_month, null);
                hold.month = (TextView) convertView.findViewById(R.id.month);
                hold.gridView = (GridView) convertView.findViewById(R.id.gridview);
                convertView.setTag(hold);
            } else {
                hold = (Holder) convertView.getTag();
            }
            final Month item = getItem(position);
            hold.month.setText(TimeUtil.long2String(item.getLongTime(), "yyyy.MM"));
            hold.gridView.setAdapter(new DayAdapter(item.getDays()));
            hold.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid position equals the index in days, blanks included; blanks are invalid,
                    // so they fall through.
                    Day day = item.getDays().get(position);
                    if (!day.isInvalid()) {
                        Calendar selectCal = formateCal(item.getLongTime(), day.getDay() + 1);
                        // A first tap, a tap before check-in, or a tap once both ends are set
                        // starts a new check-in and clears check-out; a later tap sets check-out.
                        // Tap the 10th, then the 14th: in 10, out 14. Then the 20th: in 20, out 0.
                        // Tapping the check-in day again changes nothing.
                        if (inTime == 0 || inTime > selectCal.getTimeInMillis() || (inTime > 0 && outTime > 0)) {
                            inTime = selectCal.getTimeInMillis();
                            outTime = 0;
                        } else if (inTime < selectCal.getTimeInMillis()) {
                            outTime = selectCal.getTimeInMillis();
                        }
                        // Rebinds the visible months, giving each a fresh DayAdapter that reads
                        // the new inTime and outTime.
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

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
            public Day getItem(int position) {
                return days.get(position);
            }
            @Override
            public long getItemId(int position) {
                return 0;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Hold hold = null;
                if (convertView == null) {
                    hold = new Hold();
                    convertView = View.inflate(getContext(), R.layout.item_calendar_listview_day, null);
                    hold.day = (TextView) convertView.findViewById(R.id.day);
                    convertView.setTag(hold);
                } else {
                    hold = (Hold) convertView.getTag();
                }
                Day item = getItem(position);
                // Blank cells (day -1) show no text.
                if (item.getDay() < 0) {
                    hold.day.setText("");
                } else {
                    hold.day.setText(((item.getDay() + 1) + ""));
                }
                // Invalid days never show selection styling, even inside a chosen range.
                if (item.isInvalid()) {
                    hold.day.setBackgroundColor(0);
                    hold.day.setTextColor(0xffb4b4b4);
                } else {
                    Calendar start = null, end = null;
                    if (inTime > 0) {
                        start = Calendar.getInstance();
                        start.setTimeInMillis(inTime);
                    }
                    if (outTime > 0) {
                        end = Calendar.getInstance();
                        end.setTimeInMillis(outTime);
                    }
                    if (start == null && end == null) {
                        hold.day.setBackgroundColor(0);
                        hold.day.setTextColor(0xff1e1e1e);
                    } else if (start != null && end == null && item.getCalendar().compareTo(start) == 0) {
                        hold.day.setText("入住");
                        hold.day.setBackgroundColor(0xffff4e72);
                        hold.day.setTextColor(0xffffffff);
                    } else if (start != null && end != null) {
                        if (item.getCalendar().compareTo(start) == 0) {
                            hold.day.setText("入住");
                            hold.day.setBackgroundColor(0xffff4e72);
                            hold.day.setTextColor(0xffffffff);
                        } else if (item.getCalendar().compareTo(end) == 0) {
                            hold.day.setText("离店");
                            hold.day.setBackgroundColor(0xffff4e72);
                            hold.day.setTextColor(0xffffffff);
                        } else if (item.getCalendar().compareTo(start) > 0 && item.getCalendar().compareTo(end) < 0) {
                            hold.day.setTextColor(0xffffffff);
                            hold.day.setBackgroundColor(0xffff4e72);
                        }
                    }
                }
                return convertView;
            }

            class Hold {
                TextView day;
            }
        }

        class Holder {
            TextView month;
            GridView gridView;
        }
    }
    /**
     * Copies an instant and sets its day of month, keeping year, month and clock time:
     * formateCal(t, 1) gives the 1st of t's month.
     */
    private Calendar formateCal(long longTime, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(longTime);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal;
    }
}
