/*
 * Shows a full-screen popup with year, month and day wheels and reports the chosen date to an
 * OnDateTimeSetListener. The constructor inflates the layout, gives each wheel a numeric adapter,
 * and wires change listeners so that moving the year or month wheel rebuilds the day wheel from
 * dayRange. With isPickTime set, the month and day wheels start at today when year index 0 is
 * chosen, so earlier dates in that year cannot be picked. Call show to display it; the done button
 * turns wheel indexes back into calendar values, calls onDateTimeSet, then dismiss.
 */
package cn.sh.scustom.janren.widget.wheelview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.widget.OnDateTimeSetListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MyDateTimePickerDialog extends WheelViewBase {
    /** 当前日历. */
    private final Calendar mCalendar;

    /** 回调函数. */
    private final OnDateTimeSetListener mCallBack;

    private static int START_YEAR = 2000;

    private static int END_YEAR = 2100;

    private WheelView wv_year;

    private WheelView wv_month;

    private WheelView wv_day;

    private PopupWindow pw;

    private TextView title;

    private View done;
    private int curr_year;
    private int curr_month;
    private int curr_day;

    /**
     * Months with 31 and with 30 days, kept as strings because dayRange looks them up with
     * String.valueOf of the month number; February falls through to the leap-year rule.
     */
    private String months_big[] = {"1", "3", "5", "7", "8", "10", "12"};
    private String months_little[] = {"4", "6", "9", "11"};

    final List<String> list_big;
    final List<String> list_little;
    /**
     * When true, the month and day wheels stop cycling and year index 0 is treated as the current
     * year, with its lists starting at today.
     */
    private boolean isPickTime;
    private Context context;


    public MyDateTimePickerDialog(Context context, String titleStr,
                                  int START_YEAR, int END_YEAR,
                                  OnDateTimeSetListener callBack, boolean flag, boolean isPickTime) {
        this.isPickTime = isPickTime;
        this.context = context;
        this.START_YEAR = START_YEAR;
        mCalendar = Calendar.getInstance();
        mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // An END_YEAR of 0 means a single-year wheel: both the parameter and the field become
        // START_YEAR, so the year adapter holds one entry.
        if (END_YEAR == 0) {
            END_YEAR = this.END_YEAR = START_YEAR;
        }
        mCallBack = callBack;
        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.time_layout, null);
        done = dialogView.findViewById(R.id.done);
        title = (TextView) dialogView.findViewById(R.id.title);
        title.setText(titleStr);
        adjustFontSize();

        wv_year = (WheelView) dialogView.findViewById(R.id.year);
        wv_year.setViewAdapter(new DateNumericAdapter(getContext(),
                START_YEAR, END_YEAR, 1));
        final Time t = new Time();
        t.setToNow();
        // Example: START_YEAR 2000 and END_YEAR 2020 with flag set give index 14, so 2014 is
        // preselected; otherwise the index is this year's offset from START_YEAR.
        if (flag) {
            wv_year.setCurrentItem(END_YEAR - START_YEAR - 6);
        } else {
            wv_year.setCurrentItem(t.year - START_YEAR);
        }

        wv_month = (WheelView) dialogView.findViewById(R.id.month);
        wv_month.setCyclic(!isPickTime);

        if (isPickTime) {
            // Time.month is zero-based, hence the + 1; in June the month wheel lists 6 to 12 and
            // index 0 is the current month.
            wv_month.setViewAdapter(new DateNumericAdapter(this.getContext(), t.month + 1, 12, 1));
            wv_month.setCurrentItem(0);
        } else {
            wv_month.setViewAdapter(new DateNumericAdapter(this.getContext(), 1, 12, 1));
            // Calendar.MONTH is zero-based like the wheel index, so it selects the current month
            // directly.
            wv_month.setCurrentItem(month, true);
        }

        wv_day = (WheelView) dialogView.findViewById(R.id.day);
        wv_day.setCyclic(!isPickTime);

        if (isPickTime) {
            // dayRange makes today's day the minimum for the current month, so on 20 June the
            // wheel lists 20 to 30.
            int[] dayRange = dayRange(t.year, t.month + 1);
            wv_day.setViewAdapter(new DateNumericAdapter(this.getContext(), dayRange[0], dayRange[1], 1));
            wv_day.setCurrentItem(0);
        } else {
            // The day count comes from the current year and month, not from the preselected year,
            // until a wheel listener rebuilds the list.
            int[] dayRange = dayRange(t.year, t.month + 1);
            wv_day.setViewAdapter(new DateNumericAdapter(this.getContext(), 1, dayRange[1], 1));
            // 日期从 1 开始，列表下标从 0 开始
            wv_day.setCurrentItem(day - 1);
        }

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Year index 0 restores the today-onward month and day lists; any later year
                // offers all twelve months and starts the days at January of t.year + newValue.
                if (isPickTime) {
                    if (newValue == 0) {
                        wv_month.setViewAdapter(new DateNumericAdapter(getContext(), t.month + 1, 12, 1));
                        wv_month.setCyclic(false);
                        wv_month.setCurrentItem(0);
                        int[] dayRange = dayRange(t.year, t.month + 1);
                        wv_day.setViewAdapter(new DateNumericAdapter(getContext(), dayRange[0], dayRange[1], 1));
                        wv_day.setCurrentItem(0);
                        wv_day.setCyclic(false);
                    } else {
                        wv_month.setCyclic(true);
                        wv_day.setCyclic(true);
                        wv_month.setViewAdapter(new DateNumericAdapter(getContext(), 1, 12, 1));
                        wv_month.setCurrentItem(0);
                        int[] dayRange = dayRange(t.year + newValue, 1);
                        wv_day.setViewAdapter(new DateNumericAdapter(getContext(), dayRange[0], dayRange[1], 1));
                        wv_day.setCurrentItem(0);
                    }
                } else {
                    // Turns the index back into a year so February gets 29 days in leap years such
                    // as 2024 and 28 otherwise; the day wheel's selected index is left as it is.
                    newValue += START_YEAR;
                    int[] dayRange = dayRange(newValue, wv_month.getCurrentItem() + 1);
                    wv_day.setViewAdapter(new DateNumericAdapter(getContext(), 1,
                            dayRange[1], 1));
                }
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (isPickTime) {
                    // In the current year month index 0 is this month, so the month number is
                    // t.month + 1 + newValue, and only that first month has its days start from
                    // today.
                    if (wv_year.getCurrentItem() == 0) {
                        int[] dayRange = dayRange(t.year, t.month + 1 + newValue);
                        if (newValue == 0) {
                            wv_day.setCyclic(false);
                            wv_day.setViewAdapter(new DateNumericAdapter(getContext(),
                                    dayRange[0], dayRange[1], 1));
                        } else {
                            wv_day.setCyclic(true);
                            wv_day.setViewAdapter(new DateNumericAdapter(getContext(),
                                    1, dayRange[1], 1));
                        }
                    } else {
                        wv_day.setCyclic(true);
                        // Any later year counts from t.year, with newValue + 1 as the month
                        // number.
                        int[] dayRange = dayRange(t.year + wv_year.getCurrentItem(), newValue + 1);
                        wv_day.setViewAdapter(new DateNumericAdapter(getContext(), 1, dayRange[1], 1));
                    }
                    // The replaced day list is scrolled back to its first entry, which is today
                    // when the current month is chosen.
                    wv_day.setCurrentItem(0, true);

                } else {
                    int year_num = wv_year.getCurrentItem() + START_YEAR;
                    int[] dayRange = dayRange(year_num, newValue + 1);
                    wv_day.setViewAdapter(new DateNumericAdapter(getContext(), 1,
                            dayRange[1], 1));
                }
            }
        };
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);

        // Focusable popup that fills the parent; the semi-transparent black background dims the
        // screen behind the wheels.
        pw = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        pw.setBackgroundDrawable(new ColorDrawable(0x55000000));

        // Runs on every dismissal of the popup, including touches outside it and calls to
        // dismiss(), and passes it on to the callback.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mCallBack != null) {
                    mCallBack.dismiss();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default conversion: indexes are zero-based, so year is START_YEAR + index and
                // month and day are index + 1.
                curr_year = wv_year.getCurrentItem() + START_YEAR;
                curr_month = wv_month.getCurrentItem() + 1;
                curr_day = wv_day.getCurrentItem() + 1;
                // In the current year the month list starts at this month and, within it, the day
                // list starts at today, so those offsets are added back. Example: on 20 June
                // (t.month 5), month index 0 and day index 3 give month 6, day 23.
                if (isPickTime && wv_year.getCurrentItem() == 0) {
                    curr_month = wv_month.getCurrentItem() + t.month + 1;
                    if (wv_month.getCurrentItem() == 0) {
                        curr_day = wv_day.getCurrentItem() + t.monthDay;
                    }
                }
                if (mCallBack != null) {
                    // Hour and minute are always passed as 0.
                    mCallBack.onDateTimeSet(curr_year, curr_month, curr_day, 0, 0);
                }
                MyDateTimePickerDialog.this.dismiss();
            }
        });
    }

    /**
     * @param flag 为 true 时默认选中 END_YEAR - 6 年，为 false 时默认选中当前年份
     */
    public MyDateTimePickerDialog(Context context, String titleStr,
                                  int START_YEAR, int END_YEAR,
                                  OnDateTimeSetListener callBack, boolean flag) {
        this(context, titleStr, START_YEAR, END_YEAR, callBack, flag, false);
    }

    public void show(View v) {
        // Anchors to v's window at the top; since the popup matches its parent it covers the
        // screen.
        pw.showAtLocation(v, Gravity.TOP, 0, 0);
    }

    public void dismiss() {
        // PopupWindow fires its dismiss listener only when it was showing, so otherwise the
        // callback is told here; either way it hears of the dismissal.
        boolean showing = pw.isShowing();
        pw.dismiss();
        if (!showing && mCallBack != null) {
            mCallBack.dismiss();
        }
    }

    /**
     * Maps screen width in pixels to a font size, for example 480 px gives 24 and anything above
     * 540 gives 30.
     */
    private int adjustFontSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (width <= 240) {
            return 10;
        } else if (width <= 320) {
            return 14;
        } else if (width <= 480) {
            return 24;
        } else if (width <= 540) {
            return 26;
        } else {
            return 30;
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * type is YEAR, MONTH or DAY and index is a wheel position, not a calendar value; other types
     * are ignored and each move is animated.
     */
    @Override
    public void setCurrentItem(int type, int index) {
        switch (type) {
            case WheelViewBase.YEAR:
                wv_year.setCurrentItem(index, true);
                break;
            case WheelViewBase.MONTH:
                wv_month.setCurrentItem(index, true);
                break;
            case WheelViewBase.DAY:
                wv_day.setCurrentItem(index, true);
                break;

            default:
                break;
        }
    }

    /**
     * Returns {first day, last day} for a month given as 1 to 12. The first day is today's day of
     * month when that is the current month, else 1; the last follows the Gregorian rule, so
     * February 2000 gives 29 and February 1900 gives 28.
     */
    private int[] dayRange(int selectYear, int selectMonth) {
        Time t = new Time();
        t.setToNow();
        int min = 1;
        int max = 0;
        if (t.year == selectYear && t.month + 1 == selectMonth) {
            min = t.monthDay;
        }
        if (list_big.contains(String.valueOf(selectMonth))) {
            max = 31;
        } else if (list_little.contains(String.valueOf(selectMonth))) {
            max = 30;
        } else {
            if ((selectYear % 4 == 0 && selectYear % 100 != 0)
                    || selectYear % 400 == 0) {
                max = 29;
            } else {
                max = 28;
            }
        }
        return new int[]{min, max};
    }
}
