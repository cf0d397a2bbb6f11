/*
 * Draws a Sunday-first month calendar: a week-label bar above a 6-by-7 grid of square day cells.
 * In-month days that have a nonzero count and are not in the past show the day number and a count
 * line, and can be tapped to select them. setClubCalYM takes the month's per-day counts, clears
 * any selection and calls setParams, which rebuilds the 42 DayEntity cells and requests a redraw.
 * onMeasure must run before drawing or hit-testing, because it derives the cell size from the
 * width. A single tap goes through the gesture detector to getDayByLocation, which updates the
 * selection, and then to the two listener interfaces.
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
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.mirilix.jr.model.data.ClubCalD;
import cn.mirilix.jr.model.data.ClubCalYM;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.TimeUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

@TargetApi(9)
public class MonthItemView extends View
{
	/**
	 * Month data whose mName is the year-month text prefix and whose dTimes list the per-day
	 * counts; setParams reads it, and the string listener receives its mName.
	 */
	private ClubCalYM clubCalYM;
	/**
	 * The last accepted selection, copied into a new ClubCalD with the day and count; null until a
	 * selectable day is tapped, and reset by setClubCalYM.
	 */
	private ClubCalD clubCalDSelect;
	/**
	 * Sunday-first labels that match the grid built in setParams; the array length also serves as
	 * the column count in several loops.
	 */
	private static final String[] mWeekLabelValues =
	{ "日", "一", "二", "三", "四", "五", "六" };

	private OnDayClickListener mOnDayClickListener;
	private OnDayClickStringListener mDayClickStringListener;

	/**
	 * Defaults come from resources, and the constructor's styled attributes may override some of
	 * them; initPaint copies the final values into the paints, so changing these fields afterwards
	 * has no effect on drawing.
	 */
	private int mWeekLabelBgColor = getResources().getColor(R.color.cal_WeekLableBG);
	private float mWeekLableTxtSize = getResources().getDimension(R.dimen.cal_weekTxtSize);
	private int mWeekLableTxTColor = getResources().getColor(R.color.cal_WeekTxt);
	private float mLineWidth = getResources().getDimension(R.dimen.cal_lineHeight);
	private int mLineColor = getResources().getColor(R.color.cal_line);
	private float mDayTxtSize = getResources().getDimension(R.dimen.cal_dayTxtsize);
	private float mNumTxtSize = getResources().getDimension(R.dimen.cal_numTxtSize);
	private int mNullTxtColor = getResources().getColor(R.color.cal_nullTxtColor);
	private int mDayTxtColor = getResources().getColor(R.color.cal_dayTxtColor);
	private int mNumTxtColor = getResources().getColor(R.color.cal_numTxtColor);
	private int mWeekendDayTxtColor = getResources().getColor(R.color.cal_WeekendDayTxtColor);
	private int mWeekendNumTxtColor = getResources().getColor(R.color.cal_WeekendNumTxtColor);
	private int mDaySelectorTxtColor = getResources().getColor(R.color.cal_daySelectorTxtColor);
	private int mNumSelectorTxtColor = getResources().getColor(R.color.cal_numSelectorTxtColor);
	private int mSelectedDayColor = getResources().getColor(R.color.cal_selectedDayColor);
	private int mOutMonthColor = Color.parseColor("#FFE2E3E4");

	private static final int COLUMN_COUNT = 7;
	/**
	 * Six rows of seven give 42 cells, enough for any month that starts on any weekday.
	 */
	private final int ROW_COUNT = 6;
	// 每列的平均宽度与每行的平均高度
	private float mAverageColumnW;
	private float mAverageRowH;

	// 星期标签栏的高度
	private int mWeekLabelHeight = getResources().getDimensionPixelOffset(R.dimen.cal_weekLableHeight);

	private Paint mPaintWeekBg;
	private TextPaint mPaintWeekLabelTxt;
	private Paint mPaintLine;
	private TextPaint mPaintNull;
	private TextPaint mPaintNum;
	private TextPaint mPaintDayTxt;
	private TextPaint mPaintWeekendDayTxt;
	private TextPaint mPaintWeekendNum;
	private TextPaint mPaintDaySelector;
	private TextPaint mPaintNumSelector;

	private Paint mDayPaint;

	private RectF mDayRect;

	private Rect mWeekLableRect;

	private int mMonth;
	private int mYear;

	/**
	 * Row-major cells, index row * 7 + column; null until setParams runs, and drawDays and
	 * getDayByLocation do nothing while it is null.
	 */
	private DayEntity[] mValues;
	
	/**
	 * toString text of the selected cell; setParams compares each rebuilt cell with it so the
	 * selection survives a rebuild.
	 */
	private String selectorYMD;

	private Calendar mSelectedCalendar;

	public MonthItemView(Context context)
	{
		this(context, null);

	}

	public MonthItemView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MonthItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// An attribute that is not set keeps the default loaded above.
		if (attrs != null) {
            // Values come from the layout attributes first and then from the theme's CalendarStyle
            // attribute; any attribute not found keeps the resource default passed as fallback.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarStyle, R.attr.CalendarStyle, 0);

            mWeekLabelBgColor = a.getColor(R.styleable.CalendarStyle_cal_weekLabelBgColor, mWeekLabelBgColor);
            // The dimension is truncated to whole pixels because the label height is kept as an
            // int.
            mWeekLabelHeight = (int) a.getDimension(R.styleable.CalendarStyle_cal_weekLabelHeight, mWeekLabelHeight);
            mWeekLableTxTColor = a.getColor(R.styleable.CalendarStyle_cal_weekLabelTxtColor, mWeekLableTxTColor);
            mWeekLableTxtSize = a.getDimension(R.styleable.CalendarStyle_cal_weekLabelTxtSize, mWeekLableTxtSize);
            
            mLineColor = a.getColor(R.styleable.CalendarStyle_cal_lineColor, mLineColor);
            mLineWidth = a.getDimension(R.styleable.CalendarStyle_cal_lineWidth, mLineWidth);
            
            mDayTxtColor = a.getColor(R.styleable.CalendarStyle_cal_dayTxtColor, mDayTxtColor);
            mDayTxtSize = a.getDimension(R.styleable.CalendarStyle_cal_dayTxtSize, mDayTxtSize);
            
            mSelectedDayColor = a.getColor(R.styleable.CalendarStyle_cal_selectedDayColor, mSelectedDayColor);
            mOutMonthColor = a.getColor(R.styleable.CalendarStyle_cal_outMonthColor, mOutMonthColor);
            
            a.recycle();
        }
		
		// Paints must be built after the attributes are read so they pick up overridden values;
		// the detector created next is what onTouchEvent relies on.
		initPaint();
		
		setGestureListener();
	}

	private void initPaint()
	{
		// Header的画笔
		mPaintWeekBg = new Paint();
		mPaintWeekBg.setColor(mWeekLabelBgColor);
		mPaintWeekLabelTxt = new TextPaint();
		mPaintWeekLabelTxt.setTextSize(mWeekLableTxtSize);
		mPaintWeekLabelTxt.setColor(mWeekLableTxTColor);
		mPaintWeekLabelTxt.setFakeBoldText(true);
		mWeekLableRect = new Rect();

		// 线的画笔
		mPaintLine = new Paint();
		mPaintLine.setStrokeWidth(mLineWidth);
		mPaintLine.setColor(mLineColor);
		
		// 空文字的画笔
		mPaintNull = new TextPaint();
		mPaintNull.setTextSize(mDayTxtSize);
		mPaintNull.setColor(mNullTxtColor);
		mPaintNull.setAntiAlias(true);
		mPaintNull.setDither(true);
		
		// 数字文字的画笔
		mPaintNum = new TextPaint();
		mPaintNum.setTextSize(mNumTxtSize);
		mPaintNum.setColor(mNumTxtColor);
		mPaintNum.setAntiAlias(true);
		mPaintNum.setDither(true);
		
		// 文字的画笔
		mPaintDayTxt = new TextPaint();
		mPaintDayTxt.setTextSize(mDayTxtSize);
		mPaintDayTxt.setColor(mDayTxtColor);
		mPaintDayTxt.setAntiAlias(true);
		mPaintDayTxt.setDither(true);

		// 周六，周日day文字的画笔
		mPaintWeekendDayTxt = new TextPaint();
		mPaintWeekendDayTxt.setTextSize(mDayTxtSize);
		mPaintWeekendDayTxt.setColor(mWeekendDayTxtColor);
		mPaintWeekendDayTxt.setAntiAlias(true);
		mPaintWeekendDayTxt.setDither(true);

		// 周六，周日num文字的画笔
		mPaintWeekendNum = new TextPaint();
		mPaintWeekendNum.setTextSize(mNumTxtSize);
		mPaintWeekendNum.setColor(mWeekendNumTxtColor);
		mPaintWeekendNum.setAntiAlias(true);
		mPaintWeekendNum.setDither(true);

		// 选中时，day文字的画笔
		mPaintDaySelector = new TextPaint();
		mPaintDaySelector.setTextSize(mDayTxtSize);
		mPaintDaySelector.setColor(mDaySelectorTxtColor);
		mPaintDaySelector.setAntiAlias(true);
		mPaintDaySelector.setDither(true);

		// 选中时，num文字的画笔
		mPaintNumSelector = new TextPaint();
		mPaintNumSelector.setTextSize(mNumTxtSize);
		mPaintNumSelector.setColor(mNumSelectorTxtColor);
		mPaintNumSelector.setAntiAlias(true);
		mPaintNumSelector.setDither(true);

		// 背景画笔
		mDayPaint = new Paint();
		mDayRect = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		
		int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		
		// For example, a measured width of 700 px gives columns of 100 px.
		mAverageColumnW = (1f * measuredWidth) / COLUMN_COUNT;// 宽度均分
		// Rows are as tall as columns, so cells are square; with 100 px cells and an 80 px label
		// bar the height is 80 + 6 * 100 = 680.
		mAverageRowH = mAverageColumnW;
		int measuredHeight = (int) (mWeekLabelHeight + ROW_COUNT * mAverageRowH);

		setMeasuredDimension(measuredWidth, measuredHeight);
		// The label bar rectangle is refreshed on every measure so it always spans the current
		// width.
		mWeekLableRect.set(0, 0, measuredWidth, mWeekLabelHeight);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Order matters: the label bar is painted first, then the divider over it, then the day
		// cells.
		drawWeekLable(canvas);
		drawLines(canvas);
		drawDays(canvas);
	}

	/**
	 * 绘制星期标签
	 * 
	 * @param canvas
	 */
	private void drawWeekLable(Canvas canvas)
	{
		canvas.drawRect(mWeekLableRect, mPaintWeekBg);
		// The baseline sits half a text size below the bar's centre, which roughly centres the
		// labels vertically.
		float y = mWeekLableRect.height() / 2 + mPaintWeekLabelTxt.getTextSize() / 2;

		for (int i = 0; i < mWeekLabelValues.length; i++)
		{
			float weekLabelTxtW = mPaintWeekLabelTxt.measureText(mWeekLabelValues[i]);
			// Each label is centred in its column, e.g. a 30 px label in a 100 px column i = 2
			// starts at x = 35 + 200 = 235.
			float x = (mAverageColumnW - weekLabelTxtW) / 2 + mAverageColumnW * i;
			canvas.drawText(mWeekLabelValues[i], x, y, mPaintWeekLabelTxt);
		}
	}

	/**
	 * 绘制Item分割线
	 * 
	 * @param canvas
	 */
	private void drawLines(Canvas canvas)
	{
		
		// 星期标签栏下方的分割线
		canvas.drawLine(0, mWeekLabelHeight, getWidth(), mWeekLabelHeight, mPaintLine);
	}

	/**
	 * Takes a 1-based month. The method creates fresh cells, so old counts and selection are
	 * dropped; selection is restored only from selectorYMD.
	 */
	public void setParams(int currMonth, int currYear)
	{
		mValues = new DayEntity[ROW_COUNT * mWeekLabelValues.length];
		for (int i = 0; i < mValues.length; i++)
		{
			mValues[i] = new DayEntity();
		}

		this.mMonth = currMonth;
		this.mYear = currYear;

		Calendar adaptCal = Calendar.getInstance();
		adaptCal.set(Calendar.YEAR, currYear);
		// Calendar months are zero-based, hence the minus one.
		adaptCal.set(Calendar.MONTH, currMonth - 1);
		adaptCal.set(Calendar.DAY_OF_MONTH, 1);
		adaptCal.setFirstDayOfWeek(Calendar.SUNDAY);
		// Steps back to the Sunday starting the first row: if the 1st is a Wednesday (DAY_OF_WEEK
		// 4), it moves back 3 days.
		adaptCal.add(Calendar.DATE, -(adaptCal.get(Calendar.DAY_OF_WEEK) - 1));

		for (DayEntity entity : mValues)
		{
			int mYear = adaptCal.get(Calendar.YEAR);
			int mMonth = adaptCal.get(Calendar.MONTH);
			int mDay = adaptCal.get(Calendar.DAY_OF_MONTH);
			// inMonth marks cells of the requested month; cells from the neighbouring months stay
			// blank when drawn.
			entity.setData(mYear, mMonth + 1, mDay, currMonth == (mMonth + 1));
			entity.setSelected(TextUtils.equals(selectorYMD, entity.toString()));
			
			// The labelled block stops at the first day that matches. A cell with no match keeps a
			// count of 0, which makes it unselectable and plainly drawn.
			all: {
				if (clubCalYM != null && clubCalYM.getdTimes() != null) {
					String ym = clubCalYM.getmName();
					Iterator<ClubCalD> iterator = clubCalYM.getdTimes().iterator();
					while (iterator.hasNext()) {
						ClubCalD clubCalD = iterator.next();
						// A match needs mName to equal the cell's year-month text, including the
						// two-digit month, followed by the unpadded day and the trailing
						// character.
						String s = ym + clubCalD.getdName() + "日";
						if (TextUtils.equals(entity.toString(), s)) {
							entity.setdCount(clubCalD.getdCount());
							break all;
						}
					}
				}
			}

			adaptCal.add(Calendar.DATE, 1);
		}
		// postInvalidate can be called off the UI thread and schedules onDraw.
		postInvalidate();
	}

	public void setClubCalYM(ClubCalYM clubCalYM) {
		this.clubCalYM = clubCalYM;
		
		Calendar instance = Calendar.getInstance();
		try {
			// The first day is appended to mName before parsing; if parsing fails, the calendar
			// keeps the current time, so the current month is shown.
			instance.setTimeInMillis(TimeUtil.string2Long(clubCalYM.getmName() + "1日", "yyyy年MM月d日"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		clubCalDSelect = null;
		selectorYMD = "";
		
		// Field 2 is Calendar.MONTH (zero-based, hence + 1), and field 1 is Calendar.YEAR.
		setParams(instance.get(2) + 1, instance.get(1));
	}
	
	/**
	 * These fields serve as the row and column counters of drawDays.
	 */
	int i = 0;
	int j = 0;

	/**
	 * 绘制Days
	 * 
	 * @param canvas
	 */
	private void drawDays(Canvas canvas)
	{
		if (mValues == null)
			return;
		
		for (i = 0; i < ROW_COUNT; i++)
		{
			for (j = 0; j < mWeekLabelValues.length; j++)
			{
				
				int position = i * 7 + j;
				DayEntity entity = mValues[position];
				
				// Cells from adjacent months get no text or background.
				if (!entity.inMonth) {
					continue;
				}
				String str = String.valueOf(entity.day);

				float x = mAverageColumnW * j;
				float y = mAverageRowH * i + mWeekLabelHeight;
				mDayRect.set(x, y, x + mAverageColumnW, y + mAverageRowH);
				
				// 当天之前的或者本天没数据的；
				if (entity.getdCount() == 0 || isPastDay(entity)) {
					// Unavailable days get only the plain number: no selection oval and no count
					// line.
					float txtW = mPaintNull.measureText(str);
					x = mAverageColumnW * j + (mAverageColumnW-txtW)/2;
					// The baseline sits half a text size above the row centre, which leaves the
					// lower half for the count line.
					y = mAverageRowH * i + mWeekLabelHeight + (mAverageRowH / 2 - mDayTxtSize / 2);
					canvas.drawText(str, x, y, mPaintNull);
					continue;
				}
				
				// 画背景
				if (entity.inMonth)
				{
					drawSelectedDays(mDayRect, canvas, entity);

					String k = entity.getYM()  + entity.day + "日";
					Date str2Date = TimeUtil.str2Date(k, "yyyy年MM月d日");
					// Indices 0 and 6 pick the weekend paints below; the date text is rebuilt with
					// getYM in the same format that isPastDay parses.
					int weekOfIndex = TimeUtil.getWeekOfIndex(str2Date);
					
					// 文字
					float txtW = mPaintDayTxt.measureText(str);
					x = (mAverageColumnW * j) + ((mAverageColumnW-txtW) / 2);
					y = mAverageRowH * i + mWeekLabelHeight + (mAverageRowH / 2 - mDayTxtSize / 2);

					// A selected cell uses the selector paint even when it falls on a weekend.
					if (entity.selected){
						canvas.drawText(str, x, y, mPaintDaySelector);
					} else {
						if (weekOfIndex == 0 || weekOfIndex == 6){
							canvas.drawText(str, x, y, mPaintWeekendDayTxt);
						} else {
							canvas.drawText(str, x, y, mPaintDayTxt);
						}
					}
					
					
					str = "剩" + entity.getdCount() + "人";
					txtW = mPaintNum.measureText(str);
					int mNumH = getStringHeight(mPaintNum, str);
					x = (mAverageColumnW * j) + ((mAverageColumnW-txtW) / 2 );
					// The count baseline lies below the row centre by half the count text size
					// plus half the font-metrics height, so it sits under the day number.
					y = mAverageRowH * i + mWeekLabelHeight + (mAverageRowH / 2 + mNumTxtSize / 2 + mNumH/2);
					
					if (entity.selected){
						canvas.drawText(str, x, y, mPaintNumSelector);
					} else {
						if (weekOfIndex == 0 || weekOfIndex == 6){
							canvas.drawText(str, x, y, mPaintWeekendNum);
						} else {
							canvas.drawText(str, x, y, mPaintNum);
						}
					}
				} 
				
			}
		}
	}

	private int getStringHeight(Paint localPaint,String mGpsAdd)
	{
		Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
		// The height comes from font metrics only: ceil(descent - top) + 2, e.g. top -30 and
		// descent 8 give 40.
		int i = (int) Math.ceil(localFontMetrics.descent - localFontMetrics.top) + 2;
		return i;
	}

	/**
	 * 绘制选中的天
	 * @param rect
	 * @param canvas
	 * @param entity
	 */
	private void drawSelectedDays(RectF rect, Canvas canvas, DayEntity entity)
	{
		// Only a selected cell gets the oval; because cells are square, it draws as a circle
		// filling the cell.
		if (entity.selected)
		{
			mDayPaint.setColor(mSelectedDayColor);
			canvas.drawOval(rect, mDayPaint);
		} 
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = false;
		// The detector is always created in the constructor, so in practice every event goes to it
		// and is reported as handled.
		if (mGestureDetector != null)
		{
			mGestureDetector.onTouchEvent(event);
			handled = true;
		} else
		{
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	private GestureDetectorCompat mGestureDetector;

	private void setGestureListener()
	{
		final GestureDetector.OnGestureListener listener = new GestureDetector.SimpleOnGestureListener()
		{

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// This call also moves the selection and redraws. It returns null for taps on the
				// label bar, outside the grid, or on unselectable days.
				Calendar day = getDayByLocation(e.getX(), e.getY());
				if (mOnDayClickListener != null && day != null)
				{
					int mvYear = day.get(Calendar.YEAR);
					int mvMonth = day.get(Calendar.MONTH) + 1;
					// The tapped cell is sorted by comparing its year and month with the shown
					// month: equal, earlier, or later.
					if (mvYear == mYear && mvMonth == mMonth)
					{
						mOnDayClickListener.onCurrMonthDayClick(day);
					} else if (mvYear < mYear || mvYear == mYear && mvMonth < mMonth)
					{
						mOnDayClickListener.onPreMonthDayClick(day);
					} else
					{
						mOnDayClickListener.onNextMonthDayClick(day);
					}
				}
				// This runs independently of the listener above and reports the last accepted
				// selection, which can come from an earlier tap.
				if (mDayClickStringListener != null && clubCalDSelect != null) {
					mDayClickStringListener.onCurrMonthDayClick(clubCalYM.getmName(), clubCalDSelect);
				}
				return true;
			}
		};

		mGestureDetector = new GestureDetectorCompat(getContext(), listener);
	}

	private Rect mLocalVisibleRect = new Rect();

	/**
	 * 根据点击Location，获取是第几天
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private Calendar getDayByLocation(float x, float y)
	{
		getLocalVisibleRect(mLocalVisibleRect);
		// Moving the top edge down by the label height makes taps on the week-label bar fall
		// outside the grid.
		mLocalVisibleRect.set(mLocalVisibleRect.left, mLocalVisibleRect.top + mWeekLabelHeight, mLocalVisibleRect.right, mLocalVisibleRect.bottom);

		if (mValues != null && mLocalVisibleRect.contains((int) x, (int) y))
		{
			// With 100 px cells and an 80 px bar, a tap at (250, 210) gives column 2 and row 1, so
			// index 9.
			int column = (int) (x / mAverageColumnW);
			int row = (int) ((y - mWeekLabelHeight) / mAverageRowH); // 减掉最上面的标签Bar

			int index = column + row * mWeekLabelValues.length;
			// The bounds check catches taps inside the visible area that lie beyond the 42 cells.
			if (index >= 0 && index < mValues.length)
			{
				DayEntity data = mValues[index];
				// Days with a count of 0 or before today cannot be selected; the existing selection stays.
				if (data.getdCount() == 0 || isPastDay(data)) {
					return null;
				}
				
				// All flags are cleared before one is set, so at most one cell is selected.
				for (DayEntity m : mValues) { if (m != null) m.setSelected(false); }
				
				DayEntity entity = mValues[index];
				entity.setSelected(true);
				// A new object is built each time, so listeners holding an earlier selection see
				// no later changes.
				clubCalDSelect = new ClubCalD();
				clubCalDSelect.setdCount(entity.getdCount());
				clubCalDSelect.setdName(data.day);
				selectorYMD = entity.toString();
				postInvalidate();
				
				mSelectedCalendar = Calendar.getInstance();
				// Clearing first zeroes the time fields, so the result holds only the date, with
				// the month converted back to zero-based.
				mSelectedCalendar.clear();
				mSelectedCalendar.set(entity.year, entity.month - 1, entity.day);
				return mSelectedCalendar;
			}
		}
		return null;
	}

	/**
	 * Formatting and reparsing truncates now to midnight, so today compares equal and still counts
	 * as available. If parsing fails, the day is not treated as past.
	 */
	private boolean isPastDay(DayEntity entity)
	{
		try {
			String today = TimeUtil.long2String(System.currentTimeMillis(), "yyyy年MM月d日");
			return TimeUtil.string2Long(entity.toString(), "yyyy年MM月d日") < TimeUtil.string2Long(today, "yyyy年MM月d日");
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setOnDayClickListener(OnDayClickListener listener)
	{
		this.mOnDayClickListener = listener;
	}
	
	public void setOnDayClickStringListener(OnDayClickStringListener mDayClickStringListener) {
		this.mDayClickStringListener = mDayClickStringListener;
	}

	/**
	 * Which method runs depends on comparing the tapped cell's year and month with those passed to
	 * setParams.
	 */
	public interface OnDayClickListener
	{
		public void onPreMonthDayClick(Calendar day);

		public void onCurrMonthDayClick(Calendar day);

		public void onNextMonthDayClick(Calendar day);
	}
	
	/**
	 * Receives the shown month's mName and the last accepted selection.
	 */
	public interface OnDayClickStringListener {
		public void onCurrMonthDayClick(String ymd, ClubCalD calD);
	}

	/**
	 * 用于标记日期及是否被选中
	 * 
	 */
	private class DayEntity
	{
		int year;
		/**
		 * Month is 1-based here, unlike Calendar.
		 */
		int month;
		int day;
		boolean inMonth;
		boolean selected;
		private int dCount; 

		void setData(int year, int month, int day, boolean inCurrentMonth)
		{
			this.year = year;
			this.month = month;
			this.day = day;
			this.inMonth = inCurrentMonth;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}

		@Override
		public String toString()
		{
			// The month is padded to two digits but the day is not, e.g. month 3 and day 5 give
			// the year followed by 年03月5日; setParams and isPastDay compare against this text.
			return (this.month < 10) ? (this.year + "年" + "0" + this.month + "月" + this.day + "日")
					: (this.year + "年" + this.month + "月" + this.day + "日");
		}

		/**
		 * Same prefix as toString, so appending the day and the final character rebuilds the
		 * toString text.
		 */
		public String getYM() {
			return (this.month < 10) ? (this.year + "年" + "0" + this.month + "月") : (this.year + "年" + this.month + "月");
		}

		public int getdCount() {
			return dCount;
		}

		public void setdCount(int dCount) {
			this.dCount = dCount;
		}
	}

}
