/*
 * Pull-to-refresh shell whose content is a plain ScrollView; a pull can start only while it is
 * scrolled to the very top.
 */
package cn.sh.scustom.janren.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView, 布局中写在里面的子控件放进 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// 不传 attrs, 以免 ScrollView 带上本控件的 id
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		// A scrollY of 0 means the ScrollView is at its top edge.
		return getRefreshableView().getScrollY() == 0;
	}
}
