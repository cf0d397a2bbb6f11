/*
 * Lays children out in rows from left to right, wrapping when the next child would pass the right
 * edge. onMeasure and onLayout walk the children with the same wrap rule, so the measured height
 * matches the rows that are placed. Gone children are skipped, and an 8dp gap separates neighbours
 * in a row and consecutive rows.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子view从左到右依次排列，一行放不下时换行；高度随行数增长
 */
public class FlowLayout extends ViewGroup {
	/**
	 * 子view之间的水平、垂直间距
	 */
	private final int spacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width there is no limit, so every child stays on a single row.
		int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Children are not limited by this layout's height, which grows with the rows.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = 0;
		int lineHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, childHeightSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test keeps a child wider than the line alone on its row instead of
			// wrapping again and again. With line width 300, spacing 16 and children 200 and 120:
			// 200 + 16 + 120 = 336 > 300, so the second child starts a new row.
			if (x > 0 && x + spacing + w > maxLineWidth) {
				height += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			x += (x > 0 ? spacing : 0) + w;
			lineHeight = Math.max(lineHeight, h);
			widest = Math.max(widest, x);
		}
		// Adds the last row, which the loop never closes; with no visible children the height is
		// only the padding.
		height += lineHeight;
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int right = r - l - getPaddingRight();
		int x = left;
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Same rule as onMeasure, but against the laid-out width r - l minus padding.
			if (x > left && x + spacing + w > right) {
				// 换行
				y += lineHeight + spacing;
				x = left;
				lineHeight = 0;
			}
			if (x > left) {
				x += spacing;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
