/*
 * ListView that, unless it is given an exact height, measures tall enough to show every row, so
 * the enclosing scroll container does the scrolling.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的 ListView, 用于 ScrollView 或列表项中 (没有给定高度时显示全部行, 自身不滚动)
 */
public class MyAutoHeightListView extends ListView {

	public MyAutoHeightListView(Context context) {
		super(context);
	}

	public MyAutoHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyAutoHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 keeps the size inside the bits a MeasureSpec leaves for size; the
		// full value would spill into the two mode bits.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// AT_MOST 加一个很大的值, ListView 会量出所有行的总高度
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
