/*
 * Draws a month calendar as a grid of six rows and seven columns, with weeks starting on Sunday,
 * and shows only the days of the chosen month. setCurrentMonth fills the 42-cell mValues array
 * that onDraw reads, so nothing is drawn until it has been called. onMeasure splits the view width
 * into column widths and derives the row heights, and drawDays uses those sizes to place each
 * cell. Days before today use the "null" text paint and later days use the day paint. The day
 * equal to pointA gets a filled background, a red horizontal line and the "mid" text paint.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.TimeUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ChannelTimeSectionView extends View {

	/**
	 * Number of cells per row, one per weekday. onMeasure uses it to split the width, and
	 * setCurrentMonth and drawDays use it for row-major indexing.
	 */
	private int COLUMN = 7;

	private String yearMonthStr;//年月字符串

	private boolean isAboveA;
	private boolean isAboveB;
	private boolean isBelowA;
	private boolean isBelowB;

	/**
	 * Set by setSelectPointA and setSelectPointB. drawDays compares each cell with pointA through
	 * DayEntity.equals, which looks at year, month and day only.
	 */
	private DayEntity pointA;
	private DayEntity pointB;

	/**
	 * Read from styled attributes in init; TypedArray.getString returns null when the attribute is
	 * absent.
	 */
	private String startTip;
	private String endTip;


	/**
	 * 行数
	 */
	private final int ROW_COUNT = 6;

	/**
	 * Field initializers run before the constructor body calls init, so these resource values act
	 * as fallbacks when an attribute is not set.
	 */
	private float mYearMonthSize = getResources().getDimension(R.dimen.txtsize_14sp);
	private int mYearMonthTxtColor = getResources().getColor(R.color.black);

	private float mDayNullTxtSize = getResources().getDimension(R.dimen
			.txtsize_14sp);
	private int mDayNullTxtColor = getResources().getColor(R.color.black);
	private int mDayNullTxtBg = getResources().getColor(R.color.white);


	private float mDayTxtSize = getResources().getDimension(R.dimen
			.txtsize_14sp);
	private int mDayTxtColor = getResources().getColor(R.color.black);
	private int mDayTxtBg = getResources().getColor(R.color.white);

	private float mDayMidTxtSize = getResources().getDimension(R.dimen.txtsize_14sp);
	private int mDayMidTxtColor = getResources().getColor(R.color.white);
	private int mDayMidTxtBg = getResources().getColor(R.color.appcolor);

	private float mDaySelectTxtSize = getResources().getDimension(R.dimen.txtsize_14sp);
	private int mDaySelectTxtColor = getResources().getColor(R.color.white);
	private int mDaySelectTxtBg = getResources().getColor(R.color.appcolor);

	/**
	 * Computed in onMeasure and zero before the first measure pass; drawDays multiplies by them to
	 * locate cells.
	 */
	private float mAverageRowH;
	private float mAverageColumnW;

	private TextPaint mPaintYearMonth;
	private TextPaint mPaintDayNullTxt;
	private TextPaint mPaintDay;
	private TextPaint mPaintMidTxt;
	private Paint mPaintDayNull;
	private Paint mPaintDayMid;
	private Paint mPaintDaySelect;

	private RectF mDayRect;
	private Rect cellRect;

	/**
	 * 42 cells in row-major order, index = row * COLUMN + col; null until setCurrentMonth runs.
	 */
	private DayEntity[] mValues;

	/**
	 * month is 1-based, because setCurrentMonth adds 1 to Calendar.MONTH before storing it.
	 */
	private class DayEntity {

		int year;
		int month;
		int day;

		boolean inMonth;// 是否是本月份的
		boolean selected;// 是否选中

		void setData(int year, int month, int day, boolean inMonth) {
			this.year = year;
			this.month = month;
			this.day = day;
			this.inMonth = inMonth;
		}

		public void setSelected(boolean isSelected) {
			selected = isSelected;
		}

		@Override
		public String toString() {
			if (month < 10) {
				return year + "年" + "0" + month + "月" + day + "日";
			}
			return year + "年" + month + "月" + day + "日";
		}

		public String getYM() {
			if (month < 10) {
				return year + "年" + "0" + month + "月";
			}
			return year + "年" + month + "月";
		}

		/**
		 * Takes a DayEntity instead of Object, so it overloads Object.equals rather than
		 * overriding it; inMonth and selected are ignored, and a null argument gives false.
		 */
		public boolean equals(DayEntity entity) {
			if (entity == null) {
				return false;
			}
			if (this.year == entity.year && this.month == entity.month && this.day == entity.day) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Each of the three constructors routes to init, which passes null attrs on to
	 * obtainStyledAttributes when no XML attributes are given.
	 */
	public ChannelTimeSectionView(Context context) {
		super(context);
		init(null, 0);
	}

	public ChannelTimeSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public ChannelTimeSectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	/**
	 * Paints copy sizes and colors when they are created, so this must run after init has read the
	 * attributes; later field changes do not reach the paints.
	 */
	private void initPaint() {

		cellRect = new Rect();
		mDayRect = new RectF();

		mPaintYearMonth = new TextPaint();
		mPaintYearMonth.setTextSize(mYearMonthSize);
		mPaintYearMonth.setColor(mYearMonthTxtColor);
		mPaintYearMonth.setFakeBoldText(true);

		mPaintDayNullTxt = new TextPaint();
		mPaintDayNullTxt.setTextSize(mDayNullTxtSize);
		mPaintDayNullTxt.setColor(mDayNullTxtColor);
		mPaintDayNullTxt.setAntiAlias(true);
		mPaintDayNullTxt.setDither(true);

		mPaintDay = new TextPaint();
		mPaintDay.setTextSize(mDayTxtSize);
		mPaintDay.setColor(mDayTxtColor);
		mPaintDay.setAntiAlias(true);
		mPaintDay.setDither(true);

		mPaintMidTxt = new TextPaint();
		mPaintMidTxt.setTextSize(mDayMidTxtSize);
		mPaintMidTxt.setColor(mDayMidTxtColor);
		mPaintMidTxt.setAntiAlias(true);
		mPaintMidTxt.setDither(true);

		mPaintDayMid = new Paint();
		mPaintDayMid.setColor(mDayMidTxtBg);

		mPaintDaySelect = new Paint();
		mPaintDaySelect.setColor(mDaySelectTxtBg);
	}

	/**
	 * Styled attribute values override the resource defaults; each getter falls back to the
	 * current field value.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(
				attrs, R.styleable.ChannelTimeSectionView, defStyle, 0);

		mYearMonthTxtColor = a.getColor(R.styleable.ChannelTimeSectionView_ct_yearMonthTxtColor,
				mYearMonthTxtColor);
		mYearMonthSize = a.getDimension(
				R.styleable.ChannelTimeSectionView_ct_yearMonthSize,
				mYearMonthSize);

		mDayNullTxtSize = a.getDimension(
				R.styleable.ChannelTimeSectionView_ct_dayNullTxtSize,
				mDayNullTxtSize);
		mDayNullTxtColor = a.getColor(R.styleable.ChannelTimeSectionView_ct_dayNullTxtColor,
				mDayNullTxtColor);
		mDayNullTxtBg = a.getColor(R.styleable.ChannelTimeSectionView_ct_dayNullTxtBg,
				mDayNullTxtBg);

		mDayTxtSize = a.getDimension(
				R.styleable.ChannelTimeSectionView_ct_dayTxtSize,
				mDayTxtSize);
		mDayTxtColor = a.getColor(R.styleable.ChannelTimeSectionView_ct_dayTxtColor,
				mDayTxtColor);
		mDayTxtBg = a.getColor(R.styleable.ChannelTimeSectionView_ct_dayTxtBg,
				mDayTxtBg);

		mDayMidTxtSize = a.getDimension(
				R.styleable.ChannelTimeSectionView_ct_dayMidTxtSize,
				mDayMidTxtSize);
		mDayMidTxtColor = a.getColor(R.styleable.ChannelTimeSectionView_ct_dayMidTxtColor,
				mDayMidTxtColor);
		mDayMidTxtBg = a.getColor(R.styleable.ChannelTimeSectionView_ct_dayMidTxtBg,
				mDayMidTxtBg);

		startTip = a.getString(R.styleable.ChannelTimeSectionView_ct_startTip);
		endTip = a.getString(R.styleable.ChannelTimeSectionView_ct_endTip);

		mDaySelectTxtSize = a.getDimension(
				R.styleable.ChannelTimeSectionView_ct_daySelectTxtSize,
				mDaySelectTxtSize);
		mDaySelectTxtColor = a.getColor(R.styleable.ChannelTimeSectionView_ct_daySelectTxtColor,
				mDaySelectTxtColor);
		mDaySelectTxtBg = a.getColor(R.styleable.ChannelTimeSectionView_ct_daySelectTxtBg,
				mDaySelectTxtBg);

		// The TypedArray is recycled before the paints are built, because every value needed has
		// already been copied into fields.
		a.recycle();
		initPaint();

		invalidateTextPaintAndMeasurements();
	}

	private void invalidateTextPaintAndMeasurements() {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height ignores heightMeasureSpec. A width of 700 gives columns 100 wide and rows of
		// 133.33, so the measured height is (int) 800.0 = 800.
		int viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		mAverageColumnW = 1f * viewWidth / COLUMN;
		mAverageRowH = 1f * mAverageColumnW * 4 / 3;
		setMeasuredDimension(viewWidth, (int) (mAverageRowH * ROW_COUNT));
	}

	/**
	 * 设置当前月历
	 *
	 * @param currentMonth
	 *            月份 [1-12]
	 *
	 */
	public void setCurrentMonth(int currentMonth, int currentYear) {
		// Every call allocates a fresh grid, which discards any earlier selection flags.
		mValues = new DayEntity[COLUMN * ROW_COUNT];
		for (int i = 0; i < mValues.length; i++) {
			mValues[i] = new DayEntity();
		}
		Calendar adaptCal = Calendar.getInstance();
		adaptCal.set(Calendar.YEAR, currentYear);
		adaptCal.set(Calendar.MONTH, currentMonth - 1);
		adaptCal.set(Calendar.DAY_OF_MONTH, 1);
		adaptCal.setFirstDayOfWeek(Calendar.SUNDAY);
		// DAY_OF_WEEK is 1 for Sunday, so this steps back to the Sunday on or before the 1st. If
		// the 1st is a Wednesday (value 4), it goes back 3 days. At most 6 leading days plus 31
		// fits in 42 cells.
		adaptCal.add(Calendar.DATE, -(adaptCal.get(Calendar.DAY_OF_WEEK) - 1));

		for (DayEntity entity : mValues) {
			int y = adaptCal.get(Calendar.YEAR);
			int m = adaptCal.get(Calendar.MONTH);
			int d = adaptCal.get(Calendar.DAY_OF_MONTH);
			// Only the month is compared, so leading and trailing days from neighbouring months
			// get inMonth false and drawDays skips them.
			entity.setData(y, m + 1, d, currentMonth == m + 1);
			entity.setSelected(false);
			adaptCal.add(Calendar.DATE, 1);
		}
		// postInvalidate schedules a redraw and may be called from outside the UI thread.
		postInvalidate();
	}

	/**
	 * Only stores the point and does not request a redraw, so it shows on the next draw.
	 */
	public void setSelectPointA(int year, int month, int day) {

		pointA = new DayEntity();
		pointA.setData(year, month, day, true);
	}

	public void setSelectPointB(int year, int month, int day) {

		pointB = new DayEntity();
		pointB.setData(year, month, day, true);
	}

	public boolean isAboveA() {
		return isAboveA;
	}

	public void setIsAboveA(boolean isAboveA) {
		this.isAboveA = isAboveA;
	}

	public boolean isAboveB() {
		return isAboveB;
	}

	public void setIsAboveB(boolean isAboveB) {
		this.isAboveB = isAboveB;
	}

	public boolean isBelowA() {
		return isBelowA;
	}

	public void setIsBelowA(boolean isBelowA) {
		this.isBelowA = isBelowA;
	}

	public boolean isBelowB() {
		return isBelowB;
	}

	public void setIsBelowB(boolean isBelowB) {
		this.isBelowB = isBelowB;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawMonthYear(canvas);
		drawDays(canvas);
	}

	private void drawMonthYear(Canvas canvas) {
	}

	private void drawDays(Canvas canvas) {
		if (mValues == null) {
			return;
		}

		for (int row = 0; row < ROW_COUNT; row++) {
			for (int col = 0; col < COLUMN; col++) {
				int position = row * COLUMN + col;
				final DayEntity entity = mValues[position];
				if (entity.inMonth) {
					String dayString = String.valueOf(entity.day);

					/**计算日期矩形*/
					float left = col * mAverageColumnW;
					// Cell bounds for this position, reused by drawPoint as the background
					// rectangle.
					float top = row * mAverageRowH;
					float right = left + mAverageColumnW;
					float bottom = top + mAverageRowH;
					mDayRect.set(left, top, right, bottom);
					// Today is formatted and parsed again so that both values fall at the start of
					// their day. If a parse throws, the value not yet assigned stays 0.
					long nowTime = 0;
					long nowTime1 = 0;
					try {
						nowTime = TimeUtil.string2Long(TimeUtil.long2String(System.currentTimeMillis
								(), "yyyy年MM月d日"), "yyyy年MM月d日");
						nowTime1 = TimeUtil.string2Long(entity.toString(), "yyyy年MM月d日");
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Past days are centered horizontally, and their y is half a row minus half
					// the day text size, offset by the row.
					if (nowTime1 < nowTime) {
						float baseLine = 1f * (mAverageColumnW - mPaintDayNullTxt.measureText(dayString))
								/ 2;
						canvas.drawText(dayString, baseLine + col * mAverageColumnW,
								mAverageRowH / 2 - mDayTxtSize / 2 + row * mAverageRowH,
								mPaintDayNullTxt);
					} else {
						// Builds the same string as toString from getYM plus the unpadded day.
						String timeStr = entity.getYM() + entity.day + "日";
						Date nowDate = TimeUtil.str2Date(timeStr, "yyyy年MM月d日");
						TimeUtil.getWeekOfIndex(nowDate);

						// Horizontal centering: a 20-wide label in a 100-wide column starts 40 in
						// from the column's left edge.
						float baseLine = 1f * (mAverageColumnW - mPaintDay.measureText(dayString))
								/ 2;
						Rect rect = new Rect();
						mPaintDaySelect.getTextBounds(dayString, 0, dayString.length(), rect);
						// Height of the text bounds measured with the select paint, added to the
						// row's vertical middle to place the baseline below center.
						float baseLinetop = rect.bottom - rect.top;
						// pointA's background and line are drawn first so the label text ends up
						// on top of them.
						if (entity.equals(pointA)) {
							drawPoint(mDayRect, canvas);
							canvas.drawText(dayString, baseLine + col * mAverageColumnW,
									mAverageRowH / 2 + row * mAverageRowH + baseLinetop,
									mPaintMidTxt);
						} else {

							canvas.drawText(dayString, baseLine + col * mAverageColumnW,
									mAverageRowH / 2 + row * mAverageRowH + baseLinetop,
									mPaintDay);
						}

					}

				}
			}
		}

	}

	private void drawPoint(RectF rectF,Canvas canvas){
		Paint mPaint=new Paint();
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(2);
		canvas.drawRect(rectF, mPaintDaySelect);
		canvas.drawLine(rectF.left,(rectF.top+rectF.bottom)/2f,rectF.right,(rectF.top+rectF.bottom)
				/2f, mPaint);
	}

	/**
	 * Fills the given rectangle with the mid background color.
	 */
	private void drawMid(RectF rectF,Canvas canvas){
		canvas.drawRect(rectF, mPaintDayMid);
	}

	public String getYearMonthStr() {
		return yearMonthStr;
	}

	public void setYearMonthStr(String yearMonthStr) {
		this.yearMonthStr = yearMonthStr;
	}

}
