package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.Tools;

/**
 * 子view从左到右依次排列，一行放不下或达到每行最大个数时换行
 */
public class FixRightGridLayout extends LinearLayout {

	/**
	 * 子view之间的水平间距
	 */
	private int mWDivider = 10;

	/**
	 * 子view之间的垂直间距
	 */
	private int mHDivider = 10;

	/**
	 * 左边留白(子布局位置不可移到左边留白以外)
	 */
	private int left_padding = 0;

	/**
	 * 右边留白（子布局位置不可移到右边留白以外）
	 */
	private int right_padding;

	/**
	 * 上边留白（子布局位置不可移到上边留白以外）
	 */
	private int top_padding = 0;

	/**
	 * 下边留白（子布局位置不可移到下边留白以外）
	 */
	private int bottom_padding;

	private int ph;

	/**
	 * 每行最大个数
	 */
	private int maxCount = 100;

	public FixRightGridLayout(Context context) {
		super(context);
	}

	public FixRightGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.FixLinerLayout, 0, 0);
		// Paddings are raw integers used as pixels, not dimensions.
		left_padding = typedArray.getInteger(R.styleable.FixLinerLayout_fix_leftPadding, 0);
		right_padding = typedArray.getInteger(R.styleable.FixLinerLayout_fix_rightPadding, 0);
		bottom_padding = typedArray.getInteger(R.styleable.FixLinerLayout_fix_bottomPadding, 0);
		top_padding = typedArray.getInteger(R.styleable.FixLinerLayout_fix_topPadding, 0);
		mWDivider = typedArray.getInteger(R.styleable.FixLinerLayout_fix_wDivider, 10);
		mHDivider = typedArray.getInteger(R.styleable.FixLinerLayout_fix_hDivider, 10);
		maxCount = typedArray.getInteger(R.styleable.FixLinerLayout_fix_maxCount, 100);
		// These fixed values replace the divider attributes read above, so afterwards only
		// setmWDivider changes the horizontal spacing.
		mHDivider = 40;
		mWDivider = 30;
		typedArray.recycle();

	}

	public void setmWDivider(int mWDivider) {
		this.mWDivider = mWDivider;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int mWidth = getWidth();
		int x = left_padding;
		int y = top_padding;
		int count = getChildCount();
		int mCount = 0;
		int rowHeight = 0;
		for (int j = 0; j < count; j++) {
			View childView = getChildAt(j);
			Tools.measureRightView(childView);
			int w = childView.getMeasuredWidth();
			int h = childView.getMeasuredHeight();
			// The width check counts a divider even for a row's first child. On a wrap, y moves by
			// the height of the tallest child of the finished row.
			if (x + mWDivider + w + right_padding > mWidth || mCount >= maxCount) {
				mCount = 0;
				// 换行处理
				x = left_padding;
				y = y + rowHeight + mHDivider;
				rowHeight = 0;
			}
			// 排除第一次渲染子View时出现多余的水平间距
			if (x != 0) {
				x = x + mWDivider;
			}
			childView.layout(x, y, x + w, y + h);
			mCount++;
			x = x + w;
			rowHeight = Math.max(rowHeight, h);
		}
		// ph takes the last row in; it stays 0 until the first layout runs, so a change asks for
		// a new measure once this layout is done.
		ph = bottom_padding + y + rowHeight;
		if (ph != getMeasuredHeight()) {
			post(new Runnable() {

				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ph, MeasureSpec.EXACTLY));

	}

}
