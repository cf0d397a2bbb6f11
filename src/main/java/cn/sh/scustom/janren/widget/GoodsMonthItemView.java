/*
 * Draws one month as a 7 × 6 grid of square cells under a row of Chinese weekday labels. Each day
 * shows its number and, when stock remains, a 剩N份 count line; past or zero-count days are greyed
 * and days of neighbouring months are left blank. setDays stores the year-month string and the
 * DayPrice list, then setParams builds the 42 DayEntity cells from a Sunday and copies counts into
 * them. onMeasure sizes the cells from the width and onDraw paints them. A single tap goes through
 * the gesture detector to getDayByLocation, which selects the cell and builds dayPriceSelect
 * before any listener is called.
 */
package cn.sh.scustom.janren.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.mirilix.jr.model.data.DayPrice;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.TimeUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GoodsMonthItemView extends View {

	/**
	 * Receives taps sorted against mMonth and mYear into current, earlier or later month; either
	 * listener may be null, and taps still change the selection then.
	 */
	private OnDayClickListener mOnDayClickListener;
	private OnDayClickStringListener mDayClickStringListener;

	/**
	 * Spans the full width and mWeekLabelHeight from the top; its bounds are set in onMeasure and
	 * filled in drawWeekLable.
	 */
	private Rect mWeekLableRect;
	private Paint mPaintWeekBg;// 星期标签背景画笔
	private TextPaint mPaintWeekLabelTxt;// 星期标签文字颜色画笔
	private TextPaint mPaintDayTxt;
	private TextPaint mPaintNum;
	private TextPaint mPaintWeekendDayTxt;
	private TextPaint mPaintWeekendNum;
	private TextPaint mPaintDaySelector;
	private TextPaint mPaintNumSelector;
	private TextPaint mPaintNull;
	private Paint mPaintLine;// 画线的画笔
	private Paint mDayPaint;
	private RectF mDayRect;
	/**
	 * Created in the constructor, so onTouchEvent routes events here rather than to super.
	 */
	private GestureDetectorCompat mGestureDetector;

	/**
	 * Exactly 42 cells (7 columns × 6 rows) in row-major order, beginning with the Sunday on or
	 * before the 1st; null until setParams runs, which drawDays and getDayByLocation check.
	 */
	private DayEntity[] mValues;
	private Calendar mSelectedCalendar;
	private float mAverageColumnW;// 平均一列的宽度
	/**
	 * Kept equal to mAverageColumnW so every cell is square.
	 */
	private float mAverageRowH;// 平均一行的高度

	// day直径
	private float circleWidth = getResources().getDimension(
			R.dimen.space_20dp);

	// 属性：星期标签背景颜色
	private int mWeekLabelBgColor = getResources().getColor(
			R.color.cal_WeekLableBG);

	// 属性：星期标签的高度
	private int mWeekLabelHeight = getResources().getDimensionPixelOffset(
			R.dimen.cal_weekLableHeight);

	// 属性：星期标签文字的大小
	private float mWeekLableTxtSize = getResources().getDimension(
			R.dimen.cal_weekTxtSize);

	// 属性：星期标签文字的颜色
	private int mWeekLableTxTColor = getResources().getColor(
			R.color.cal_WeekTxt);

	// 属性：画线的宽度
	private float mLineWidth = getResources()
			.getDimension(R.dimen.cal_lineHeight);

	// 属性：画线的颜色
	private int mLineColor = getResources().getColor(R.color.cal_line);

	// 属性：工作日day文字的大小
	private float mDayTxtSize = getResources().getDimension(
			R.dimen.cal_dayTxtsize);

	// 属性：num文字的大小
	private float mNumTxtSize = getResources().getDimension(
			R.dimen.cal_numTxtSize);

	// 属性：无效day文字的颜色
	private int mNullTxtColor = getResources().getColor(R.color.cal_nullTxtColor);

	// 属性：工作日day文字的颜色
	private int mDayTxtColor = getResources().getColor(R.color.cal_dayTxtColor);

	// 属性：工作日num文字的颜色
	private int mNumTxtColor = getResources().getColor(R.color.cal_numTxtColor);
	
	
	/**
	 * Day-number colour for days whose week index is 0 or 6.
	 */
	private int mWeekendDayTxtColor = getResources().getColor(
			R.color.cal_WeekendDayTxtColor);

	
	/**
	 * Count-line colour under the same weekend rule.
	 */
	private int mWeekendNumTxtColor = getResources().getColor(
			R.color.cal_WeekendNumTxtColor);

	// 属性：工作日选中day文字的颜色
	private int mDaySelectorTxtColor = getResources().getColor(
			R.color.cal_daySelectorTxtColor);

	// 属性：工作日选中num文字的颜色
	private int mNumSelectorTxtColor = getResources().getColor(
			R.color.cal_numSelectorTxtColor);
	
	// 属性：选中day的背景色
	private int mSelectedDayColor = getResources().getColor(
			R.color.cal_selectedDayColor);
	


	// 属性：非本月日期的背景色
	private int mOutMonthColor = Color.parseColor("#FFE2E3E4");

	/**
	 * Built by getDayByLocation from the last tapped cell with a nonzero count and nulled when a
	 * zero-count cell is hit; handed to OnDayClickStringListener.
	 */
	private DayPrice dayPriceSelect;
	/**
	 * Per-day counts for the displayed month; setParams iterates it, so setDays must run before
	 * setParams is called directly.
	 */
	private List<DayPrice> days;
	/**
	 * Displayed year-month such as 2014-07; joined with each DayPrice's day to form the key
	 * compared against DayEntity.toString().
	 */
	private String ymTime;

	// 行数
	private final int ROW_COUNT = 6;

	/**
	 * Loop counters of drawDays kept as fields: drawDay and drawNum read i to place text in the
	 * current row, so their positions are right only when called inside that loop.
	 */
	int i = 0, j = 0;

	/**
	 * Set by setParams; onSingleTapUp compares the tapped date with these to pick the listener
	 * method.
	 */
	private int mMonth,mYear;// 表示当前月份，年
		
	/**
	 * Selected cell's key in DayEntity.toString() form; setParams re-marks the matching cell so
	 * the selection survives a rebuild of the same month.
	 */
	private String selectorYMD;
	
	public GoodsMonthItemView(Context context) {
		this(context, null);
	}

	public GoodsMonthItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private Rect mLocalVisibleRect = new Rect();

	public GoodsMonthItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// cal_workDayTxtColor is read after cal_dayTxtColor and overrides mDayTxtColor.
		if (attrs != null) {
			// Falls back to the CalendarStyle theme attribute when the layout sets none; each read
			// passes the current field value as its default, and the selector text colours are not
			// read here at all.
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.CalendarStyle, R.attr.CalendarStyle, 0);
			circleWidth = ta.getDimension(R.styleable.CalendarStyle_cal_circleWidth, circleWidth);
			mWeekLabelBgColor = ta.getColor(R.styleable.CalendarStyle_cal_weekLabelBgColor, mWeekLabelBgColor);
			mWeekLabelHeight = (int) ta.getDimension(R.styleable.CalendarStyle_cal_weekLabelHeight, mWeekLabelHeight);
			mWeekLableTxTColor = ta.getColor(R.styleable.CalendarStyle_cal_weekLabelTxtColor, mWeekLableTxTColor);
			mWeekLableTxtSize = ta.getDimension(R.styleable.CalendarStyle_cal_weekLabelTxtSize, mWeekLableTxtSize);
			mLineColor = ta.getColor(R.styleable.CalendarStyle_cal_lineColor, mLineColor);
			mLineWidth = ta.getDimension(R.styleable.CalendarStyle_cal_lineWidth, mLineWidth);
			mDayTxtColor = ta.getColor(R.styleable.CalendarStyle_cal_dayTxtColor, mDayTxtColor);
			mDayTxtSize = ta.getDimension(R.styleable.CalendarStyle_cal_dayTxtSize, mDayTxtSize);
			mWeekendDayTxtColor = ta.getColor(R.styleable.CalendarStyle_cal_weekendDayTxtColor, mWeekendDayTxtColor);
			mSelectedDayColor = ta.getColor(R.styleable.CalendarStyle_cal_selectedDayColor, mSelectedDayColor);
			mOutMonthColor = ta.getColor(R.styleable.CalendarStyle_cal_outMonthColor, mOutMonthColor);
			mNullTxtColor = ta.getColor(R.styleable.CalendarStyle_cal_nullTxtColor, mNullTxtColor);
			mDayTxtColor = ta.getColor(R.styleable.CalendarStyle_cal_workDayTxtColor, mDayTxtColor);
			mNumTxtColor = ta.getColor(R.styleable.CalendarStyle_cal_numTxtColor, mNumTxtColor);
			mWeekendNumTxtColor = ta.getColor(R.styleable.CalendarStyle_cal_weekendNumTxtColor, mWeekendNumTxtColor);
			ta.recycle();
		}

		// Must follow the attribute reads, since each paint copies the colour and size fields when
		// it is built.
		initPaint();

		setGestureListener();

	}

	private void initPaint() {

		mPaintWeekBg = new Paint();
		mPaintWeekBg.setColor(mWeekLabelBgColor);

		mPaintWeekLabelTxt = new TextPaint();
		mPaintWeekLabelTxt.setTextSize(mWeekLableTxtSize);
		mPaintWeekLabelTxt.setColor(mWeekLableTxTColor);
		mPaintWeekLabelTxt.setFakeBoldText(true);// 加粗

		mWeekLableRect = new Rect();

		mPaintLine = new Paint();
		mPaintLine.setStrokeWidth(mLineWidth);
		mPaintLine.setColor(mLineColor);

		// 无效
		mPaintNull = new TextPaint();
		mPaintNull .setTextSize(mDayTxtSize);
		mPaintNull .setColor(mNullTxtColor);
		mPaintNull.setAntiAlias(true);
		mPaintNull.setDither(true);

		
		// num --day的剩余人数文字
		mPaintNum = new TextPaint();
		mPaintNum .setTextSize(mNumTxtSize);
		mPaintNum .setColor(mNumTxtColor);
		mPaintNum.setAntiAlias(true);
		mPaintNum.setDither(true);
		
		// 工作日（周一到周五）
		mPaintDayTxt = new TextPaint();
		mPaintDayTxt .setTextSize(mDayTxtSize);
		mPaintDayTxt .setColor(mDayTxtColor);
		mPaintDayTxt.setAntiAlias(true);
		mPaintDayTxt.setDither(true);
		
		// 周末（周日周六）
		mPaintWeekendDayTxt = new TextPaint();
		mPaintWeekendDayTxt .setTextSize(mDayTxtSize);
		mPaintWeekendDayTxt .setColor(mWeekendDayTxtColor);
		mPaintWeekendDayTxt.setAntiAlias(true);
		mPaintWeekendDayTxt.setDither(true);
		
		mPaintWeekendNum = new TextPaint();
		mPaintWeekendNum .setTextSize(mNumTxtSize);
		mPaintWeekendNum .setColor(mWeekendNumTxtColor);
		mPaintWeekendNum.setAntiAlias(true);
		mPaintWeekendNum.setDither(true);
		
		// 选中
		mPaintDaySelector = new TextPaint();
		mPaintDaySelector .setTextSize(mDayTxtSize);
		mPaintDaySelector .setColor(mDaySelectorTxtColor);
		mPaintDaySelector.setAntiAlias(true);
		mPaintDaySelector.setDither(true);
		
		mPaintNumSelector = new TextPaint();
		mPaintNumSelector .setTextSize(mNumTxtSize);
		mPaintNumSelector .setColor(mNumSelectorTxtColor);
		mPaintNumSelector.setAntiAlias(true);
		mPaintNumSelector.setDither(true);
		
		
		
		// Fill paint for the selection oval; drawSelectedDays sets its colour before each use.
		mDayPaint = new Paint();

		// One rect shared by every cell; drawDays resets it before each use.
		mDayRect = new RectF();
	}

	/** 星期标签 */
	private static final String[] mWeekLabelValues;
	static {
		// Index 0 is Sunday, matching the grid that setParams starts on a Sunday; the array length
		// of 7 is also the column count throughout.
		mWeekLabelValues = new String[7];
		mWeekLabelValues[0] = "\u65e5";// "日"
		mWeekLabelValues[1] = "\u4e00";// "一"
		mWeekLabelValues[2] = "\u4e8c";// "二"
		mWeekLabelValues[3] = "\u4e09";// "三"
		mWeekLabelValues[4] = "\u56db";// "四"
		mWeekLabelValues[5] = "\u4e94";// "五"
		mWeekLabelValues[6] = "\u516d";// "六"
	};

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		mAverageColumnW = width * 1.0f / mWeekLabelValues.length;
		mAverageRowH = mAverageColumnW;
		// The height spec is ignored and height follows from width: a 700 px width gives 100 px
		// columns and rows, and with a 40 px label band the height is 40 + 6 × 100 = 640.
		setMeasuredDimension(width, (int) (mWeekLabelHeight + (mAverageRowH *ROW_COUNT)));
		mWeekLableRect.set(0, 0, width, mWeekLabelHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Day cells come last, and within each cell the selection oval is painted before its text.
		drawWeekLable(canvas);
		drawLines(canvas);
		drawDays(canvas);
	}

	/**
	 * 画星期标签
	 */
	private void drawWeekLable(Canvas canvas) {
		canvas.drawRect(mWeekLableRect, mPaintWeekBg);

		// Baseline half a text size below the band's centre, which roughly centres the glyphs; the
		// height halving is integer division.
		float y = mWeekLableRect.height() / 2
				+ mPaintWeekLabelTxt.getTextSize() / 2;

		for (int i = 0; i < mWeekLabelValues.length; i++) {
			float weekLabelTxtW = mPaintWeekLabelTxt
					.measureText(mWeekLabelValues[i]);
			// Centres each label in its column: column 2 of 100 px with a 20 px label starts at 40
			// + 200 = 240.
			float x = (mAverageColumnW - weekLabelTxtW) / 2 + mAverageColumnW
					* i;
			canvas.drawText(mWeekLabelValues[i], x, y, mPaintWeekLabelTxt);
		}
	}

	/** 画线 */
	private void drawLines(Canvas canvas) {

		// A single divider under the label band; cells get no grid lines.
		canvas.drawLine(0, mWeekLabelHeight, getWidth(), mWeekLabelHeight,
				mPaintLine);

	}

	/** values数据对象 */
	private class DayEntity {
		/**
		 * month is 1-based here, unlike Calendar.MONTH.
		 */
		int year, month, day;
		boolean inMonth, selected;
		/**
		 * Remaining count from the matching DayPrice; stays 0 when nothing matches, and 0 makes
		 * the cell grey and unselectable.
		 */
		private int dCount;

		void setData(int year, int month, int day, boolean inThisMonth) {
			this.year = year;
			this.month = month;
			this.day = day;
			this.inMonth = inThisMonth;
		}

		public void setSelected(boolean b) {
			this.selected = b;
		}

		@Override
		public String toString() {
			// Month is zero-padded but the day is not, e.g. 2014-07-5; setParams, selectorYMD and
			// the yyyy-MM-d parse in drawDays all rely on this exact form.
			if (month < 10) {
				return year + "-" + "0" + month + "-" + day;
			} else {
				return year + "-" + month + "-" + day;
			}
		}

		/**
		 * Same padding as toString without the day, e.g. 2014-07.
		 */
		public String getYM() {
			if (month < 10) {
				return year + "-" + "0" + month;
			} else {
				return year + "-" + month;
			}

		}

		public int getdCount() {
			return dCount;
		}

		public void setdCount(int dCount) {
			this.dCount = dCount;
		}

	}


	public void setParams(int currMonth, int currYear) {
		// 初始化
		mValues = new DayEntity[mWeekLabelValues.length * ROW_COUNT];
		for (int i = 0; i < mValues.length; i++) {
			mValues[i] = new DayEntity();
		}
		/** 获取当月第一天 */
		mMonth = currMonth;
		mYear = currYear;
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, currYear);
		// Calendar months are 0-based, hence currMonth − 1.
		calendar.set(Calendar.MONTH, currMonth - 1);
		calendar.set(Calendar.DATE, 1);

		calendar.setFirstDayOfWeek(Calendar.SUNDAY);// 星期天为一周中的第一天
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this steps back to the Sunday
		// on or before the 1st: a Wednesday 1st (4) moves back 3 days, a Sunday 1st does not move.
		calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));

		for (DayEntity day : mValues) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int dayNum = calendar.get(Calendar.DATE);
			// Converts back to a 1-based month; cells from neighbouring months get inMonth false.
			day.setData(year, month + 1, dayNum, currMonth == month + 1);
			day.setSelected(TextUtils.equals(selectorYMD, day.toString()));
			
			String string = ymTime;// 当前显示的年月  eg:2014-07
			
			// Linear search for each cell, so a build costs 42 × days.size() comparisons; the
			// first match wins.
			for (DayPrice dayPrice : days) {
				// 先获取day[],再根据yyyy-MM拼接yyyy-MM-dd
				string  = ymTime + "-" + dayPrice.getDayTime();
				// 日期相同则赋予剩余数量
				if (TextUtils.equals(day.toString(), string)) {
					day.setdCount(dayPrice.getCount());
					break;
				}

			}

			// Adding one day rolls over month and year, so the 42 cells are consecutive dates.
			calendar.add(Calendar.DATE, 1);
		}
       
	
		postInvalidate();
	}
	
	/** 传入年月及每日数据 */
	public void setDays(String ymTime, List<DayPrice> days) {

		this.ymTime = ymTime;
		this.days = days;

		// 获取年和月
		Calendar instance = Calendar.getInstance();
		try {
			// On ParseException the calendar keeps the current time, so the grid falls back to
			// today's month.
			long string2LongTime = TimeUtil.string2Long(ymTime + "-1", "yyyy-MM-dd");
			instance.setTimeInMillis(string2LongTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// A newly set month always starts with no day selected.
		selectorYMD = "";
		setParams(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.YEAR));
	}


	/**
	 * 画日期
	 */
	private void drawDays(Canvas canvas) {

		// Nothing to draw before setParams has built the cells.
		if (mValues == null) {
			return;
		}

		// Uses the fields i and j rather than locals, because drawDay and drawNum read i.
		for (i = 0; i < 6; i++) {

			for (j = 0; j < mWeekLabelValues.length; j++) {
				// 星期天为一周的开始
				int index = i * 7 + j;
				DayEntity day = mValues[index];
				// Days of adjacent months are not drawn at all.
				if (!day.inMonth) {
					continue;
				}

				String dayStr = String.valueOf(day.day);

				float dayW = j * mAverageColumnW;
				float dayH = (mAverageRowH * i) + mWeekLabelHeight;
				mDayRect.set(dayW, dayH, mAverageColumnW + dayW, mAverageRowH
						+ dayH);

				// 如果剩余人数为0则以无效颜色显示
				if (day.getdCount() == 0) {
					// 居中位置
					float x = dayW + (mAverageColumnW - mPaintNull.measureText(dayStr)) / 2;
					// Zero-count days show only the day number in the null colour, with no count
					// line and no selection oval.
					float y = mAverageRowH / 2 - mDayTxtSize / 2
							+ mWeekLabelHeight + mAverageRowH * i;
					canvas.drawText(dayStr, x, y, mPaintNull);
					continue;
				}

				// 再判断（day）所赋予的时间大于等于当前时间
				long toDay = 0;
				long selectDay = 0;
				try {
					// Round-trips now through the yyyy-MM-d pattern to drop the time of day, so
					// both values are midnight and today is not treated as past; a parse that
					// throws leaves its value at 0 for the comparison below.
					toDay = TimeUtil.string2Long(TimeUtil.long2String(System
							.currentTimeMillis(), "yyyy-MM-d"), "yyyy-MM-d");
					selectDay = TimeUtil.string2Long(day.toString(),
							"yyyy-MM-d");
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Past days with a nonzero count are greyed just like sold-out ones.
				if (selectDay >= toDay) {
					if (day.inMonth) {
						
						// 如果day选中则给其颜色
						drawSelectedDays(mDayRect, canvas, day);

						String weekDetailTime = day.getYM() + "-" + day.day;
				        Date dateDetail = TimeUtil.str2Date(
								weekDetailTime, "yyyy-MM-d");
				        // A result of 0 or 6 is drawn with the weekend paints by drawDay and
				        // drawNum.
				        int weekOfIndex = TimeUtil.getWeekOfIndex(dateDetail);

						// The parameter names of drawDay and drawNum shadow the fields of the same
						// name; the values passed here are those fields.
						drawDay(weekOfIndex,mPaintWeekendDayTxt, day, mPaintDayTxt, mPaintDaySelector, canvas, mPaintWeekendDayTxt, dateDetail,dayStr,dayW,dayH);
						
						drawNum(weekOfIndex,mPaintWeekendNum, day, mPaintNum, mPaintNumSelector, canvas, mPaintWeekendNum, dateDetail,dayW,dayH);
					}

				} else {

					// 居中位置
					float x = dayW + (mAverageColumnW - mPaintNull.measureText(dayStr)) / 2;
					float y = mAverageRowH / 2 - mDayTxtSize / 2
							+ mWeekLabelHeight + mAverageRowH * i;
					canvas.drawText(dayStr, x, y, mPaintNull);

				}

			}

		}
	}

	/** 画数字 */
	private void drawNum(int weekOfIndex,
			TextPaint mPaintWeekendDayTxt, DayEntity day, TextPaint mPaintNumTxt,
			TextPaint mPaintNumSelector, Canvas canvas, TextPaint mPaintWeekendNum,
			Date dateDetail,float dayW,float dayH) {
	    
        // For a count of 12 this gives 剩12份.
        String dayStr2 = "剩"+day.getdCount()+"份";
        
        // 居中位置
		float x2 = dayW + (mAverageColumnW - mPaintNum.measureText(dayStr2)) / 2;
		
        // Extra offset that pushes the count line further below the day number.
        int NumH = getStringHeight(mPaintNum);
        
        // Baseline below the cell centre, mirroring drawDay's baseline above it: a 100 px row, 20
        // px count text, NumH of 10, a 40 px band and row 1 give 50 + 10 + 5 + 40 + 100 = 205.
        float y2 = mAverageRowH / 2  + mNumTxtSize / 2+ NumH / 2
				+ mWeekLabelHeight + mAverageRowH * i;
		
		// The selection colour wins over the weekend colour.
		if (day.selected) {
            canvas.drawText(dayStr2, x2, y2, mPaintNumSelector);
		} else if (weekOfIndex == 0 || weekOfIndex == 6) {
			canvas.drawText(dayStr2, x2, y2, mPaintWeekendNum);
		} else {
			canvas.drawText(dayStr2, x2, y2, mPaintNum);
		}
	}
	
	private int getStringHeight(Paint mPaint) {  
	    
		Paint.FontMetrics fr = mPaint.getFontMetrics();
		// Line height from ascent to descent, rounded up, minus a fixed 16 px: ascent −17.1 and
		// descent 5.2 give ceil(22.3) − 16 = 7, and small fonts make it negative, moving the count
		// line up.
		return (int) Math.ceil(fr.descent - fr.ascent) - 16;
	   
	}  
	
	
	/** 画日期 */
	private void drawDay(int weekOfIndex, TextPaint mPaintWeekendDayTxt, DayEntity day, TextPaint mPaintDayTxt,
			TextPaint mPaintDaySelector, Canvas canvas, TextPaint mPaintWeekendNum,
			Date dateDetail,String dayStr,float dayW,float dayH) {
		float dayTxtW = mPaintDayTxt.measureText(dayStr);
		// Centres the number using the weekday paint's width; all three day paints share
		// mDayTxtSize.
		float x = dayW + (mAverageColumnW - dayTxtW) / 2;
		// Baseline half a text size above the row centre: a 100 px row, 30 px text, 40 px band and
		// row 1 give 50 − 15 + 40 + 100 = 175.
		float y = mAverageRowH / 2 - mDayTxtSize / 2 + mWeekLabelHeight
				+ mAverageRowH * i;
		if (day.selected) {
			canvas.drawText(dayStr, x, y, mPaintDaySelector);
		} else if (weekOfIndex == 0 || weekOfIndex == 6) {
			canvas.drawText(dayStr, x, y, mPaintWeekendDayTxt);
		} else {
			canvas.drawText(dayStr, x, y, mPaintDayTxt);
		}
	}

	/**
	 * 选中day的圆圈显示
	 */
	private void drawSelectedDays(RectF rect, Canvas canvas, DayEntity day) {
		if (!day.selected) {
			return;
		}

		mDayPaint.setColor(mSelectedDayColor);

        // day的left，top，bottom，right坐标值
		float left = rect.left;
		float top = rect.top;
		float right = rect.right;
		float bottom = rect.bottom;

		// Insets that shrink the cell to a circleWidth square at its centre: a 100 × 100 cell with
		// a 40 px circle gives insets of 30, so the oval spans 30 to 70.
		float dw = (right - left - circleWidth) / 2;
		float dh = (bottom - top - circleWidth) / 2;

		// A cell smaller than circleWidth clamps the insets to 0, so the oval fills the cell.
		dw = dw < 0 ? 0 : dw;
		dh = dh < 0 ? 0 : dh;

		RectF oval = new RectF();
		oval.set(left + dw, top + dh, right - dw, bottom - dh);

		canvas.drawOval(oval, mDayPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true while the detector exists so the view keeps getting the whole gesture,
		// including the up event that onSingleTapUp needs.
		boolean result = true;
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(event);
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	/**
	 * 根据手势获取当前点击坐标
	 */
	private void setGestureListener() {
		GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// This call also changes the selection and dayPriceSelect, so it must run before
				// either listener is notified.
				Calendar calendar = getDayByLocation(e.getX(), e.getY());
				
				if (mOnDayClickListener != null && calendar != null) {

					int calYear = calendar.get(Calendar.YEAR);
					int calMonth = calendar.get(Calendar.MONTH) + 1;
					// Compares year first, then month, against the values from the last setParams.
					if (calYear == mYear && calMonth == mMonth) {
						mOnDayClickListener.onCurrMonthDayClick(calendar);
					} else if (calYear < mYear
							|| (calYear == mYear && calMonth < mMonth)) {
						mOnDayClickListener.onPreMonthDayClick(calendar);
					} else {
						mOnDayClickListener.onNextMonthDayClick(calendar);
					}
				}
				
				// dayPriceSelect comes from the lookup just above or, if the tap missed the grid,
				// from an earlier tap.
				if (mDayClickStringListener != null && dayPriceSelect != null) {
					mDayClickStringListener.onCurrMonthDayClick(ymTime, dayPriceSelect);
				}
				// The tap is consumed whether or not a day was hit.
				return true;
			}
		};
		mGestureDetector = new GestureDetectorCompat(getContext(), listener);
	}

	/***
	 * 根据坐标获取点击的day
	 */
	private Calendar getDayByLocation(float x, float y) {
		Calendar calendar = null;
		// Visible bounds in the view's own coordinates; the top is then moved past the label band
		// so taps on the labels are ignored.
		getLocalVisibleRect(mLocalVisibleRect);
		mLocalVisibleRect.set(mLocalVisibleRect.left, mLocalVisibleRect.top
				+ mWeekLabelHeight, mLocalVisibleRect.right,
				mLocalVisibleRect.bottom);
		if (mLocalVisibleRect.contains((int) x, (int) y)) {
			int column = (int) (x / mAverageColumnW);
			// The label band height is subtracted first. With 100 px cells and a 100 px band, a tap
			// at (250, 350) gives column 2, row 2, index 16.
			int row = (int) ((y - mWeekLabelHeight) / mAverageRowH);
			int index = column + row * mWeekLabelValues.length;
			// Guards against a tap before setParams and an index outside the 42 cells.
			if (mValues != null && index >= 0 && index < mValues.length) {
				DayEntity mday = mValues[index];
				// Only the count is checked, not the date: a zero-count hit clears dayPriceSelect,
				// keeps the previous selection and returns null.
				if (mday.getdCount() == 0) {
					dayPriceSelect = null;
				}else {
					
					// Only one cell is selected at a time.
					for (DayEntity dayEntity : mValues) {
						if (dayEntity != null) {
							dayEntity.setSelected(false);
						}
					}
					DayEntity day = mValues[index];
					
					day.setSelected(true);
					
					dayPriceSelect = new DayPrice();
					// The DayPrice sent to OnDayClickStringListener carries the remaining count in
					// its min-price field and the day of month as its day.
					dayPriceSelect.setMinPrice(day.getdCount());
					dayPriceSelect.setDayTime(mday.day);
					
					// Saved so setParams re-marks this cell if the grid is rebuilt.
					selectorYMD = day.toString();
					// drawDays draws the oval only for days not before today, so a past day with
					// stock is selected here but shows no oval.
					postInvalidate();
					mSelectedCalendar = Calendar.getInstance();
					// Converts back to the 0-based Calendar month; the time of day stays that of
					// the tap.
					mSelectedCalendar.set(day.year, day.month - 1, day.day);
					calendar = mSelectedCalendar;
				}
				
			}
		}
		return calendar;

	}

	/**
	 * 当前,前，后 月的点击事件
	 */
	public void setOnDayClickListener(OnDayClickListener listener) {
		// Replaces any earlier listener; null stops these callbacks.
		this.mOnDayClickListener = listener;
	}

	public void setOnDayClickStringListener(
			OnDayClickStringListener dayClickStringListener) {
		this.mDayClickStringListener = dayClickStringListener;
	}

	/**
	 * Receives ymTime as given to setDays and the DayPrice built for the tapped day.
	 */
	public interface OnDayClickStringListener {

		/**
		 * 点击日历 传出时间 例如: 2014-09
		 */
		void onCurrMonthDayClick(String ymTime, DayPrice price);

	}

	/**
	 * 日历点击监听器
	 */
	public interface OnDayClickListener {

		/**
		 * 点击当月的日历
		 */
		void onCurrMonthDayClick(Calendar calendar);

		/**
		 * 点击上个月的日历
		 */
		void onPreMonthDayClick(Calendar calendar);

		/**
		 * 点击下个月的日历
		 */
		void onNextMonthDayClick(Calendar calendar);
	}

}
