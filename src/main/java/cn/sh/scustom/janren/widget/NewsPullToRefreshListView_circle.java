/*
 * A ListView with a pull-to-refresh header and a load-more footer. init adds three rows that
 * cannot be selected: the header above the data, and below it an empty-view holder and then the
 * footer. dispatchTouchEvent reports swipe directions and always passes the event on. onTouchEvent
 * then lets PullHeader judge each touch, and a release in RELEASE_TO_REFRESH calls
 * NewsRefreshListener.onRefresh. A page load starts when scrolling stops with the last data row
 * visible, or when the footer is tapped in manual mode. Either way it sets isLoadingMore and calls
 * onGetDown. An observer on the adapter keeps the footer and the empty view in step with the item
 * count.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sh.scustom.janren.imp.OnCircleDirectListener;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircle2ActionsListView;

/**
 * 下拉刷新, 到底加载下一页的 ListView.
 * <p>
 * 刷新头是列表的第一个 header (不可选), 所以点击位置要减去 getHeaderViewsCount().
 * 刷新和加载下一页都以 onRefreshComplete 结束, 之后回调 NewsRefreshListener.onFreshComplate.
 */
public class NewsPullToRefreshListView_circle extends ListView implements AbsListView.OnScrollListener {

	/** onCircleDirect 的方向: x 为左 1 右 2, y 为下 3 上 4, 没有移动为 0 */
	private static final int DIRECT_LEFT = 1;
	private static final int DIRECT_RIGHT = 2;
	private static final int DIRECT_DOWN = 3;
	private static final int DIRECT_UP = 4;

	private PullHeader header;

	private View footContent;
	private ProgressBar footProgressBar;
	private TextView footTextView;
	/**
	 * WRAP_CONTENT by default. 0 means the footer is switched off, which updateFooter checks.
	 */
	private int footerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	/** 没有父控件的空视图放在这里, 列表本身保持可见, 仍可下拉 */
	private FrameLayout emptyLayout;
	private View emptyView;

	private ListAdapter innerAdapter;
	/**
	 * The footer and the empty view both depend on getInnerCount, so they are updated on every
	 * data change of the current adapter.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			updateFooter();
			updateEmptyView();
		}

		@Override
		public void onInvalidated() {
			updateFooter();
			updateEmptyView();
		}
	};

	/**
	 * Stops a second onGetDown until onRefreshComplete or iniList clears it.
	 */
	private boolean isLoadingMore;
	/**
	 * onTouchEvent checks both switches, but only refreshable also blocks forceFresh and iniList.
	 */
	private boolean refreshValid = true;
	private boolean refreshable = true;
	private boolean bottomEnable = true;
	private boolean refreshBottomAuto = true;
	private boolean isFootVisible;
	/** 完成过一次刷新之后才显示空视图 */
	private boolean hasCompleted;
	private float lastX;
	private float lastY;
	private int touchSlop;

	private NewsRefreshListener refreshListener;
	private OnCircleDirectListener onCircleDirectListener;

	public NewsPullToRefreshListView_circle(Context context) {
		super(context);
		init(context);
	}

	public NewsPullToRefreshListView_circle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewsPullToRefreshListView_circle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = new PullHeader(context, this);

		// 底部: 转圈 + 文字, 手动模式下点击加载下一页
		LinearLayout footView = new LinearLayout(context);
		footView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		footProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		content.addView(footProgressBar);
		footTextView = new TextView(context);
		footTextView.setPadding(pad, 0, 0, 0);
		content.addView(footTextView);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!refreshBottomAuto) {
					loadMore();
				}
			}
		});
		footView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
		footContent = content;

		emptyLayout = new FrameLayout(context);
		emptyLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// super 调用, 不经过子类 (AlphaFreshListView) 重写的 addHeaderView
		super.addHeaderView(header.getView(), null, false);
		super.addFooterView(emptyLayout, null, false);
		// emptyLayout is added before footView, so an empty view shows above the load-more row.
		super.addFooterView(footView, null, false);
		super.setOnScrollListener(this);

		header.update(PullHeader.DONE);
		// No adapter is set yet, so getInnerCount is 0 and the footer starts hidden.
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (innerAdapter != null) {
			try {
				// This detaches the old adapter, so its changes no longer update this list's
				// footer.
				innerAdapter.unregisterDataSetObserver(observer);
			} catch (IllegalStateException e) {
				// 没有注册过
			}
		}
		innerAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		super.setAdapter(adapter);
		updateFooter();
		updateEmptyView();
	}

	/**
	 * 没有父控件的空视图显示在列表里 (完成过一次刷新且没有数据时), 列表保持可见; 已在布局中的空视图按 ListView 原样处理
	 */
	@Override
	public void setEmptyView(View emptyView) {
		if (this.emptyView != null) {
			emptyLayout.removeView(this.emptyView);
			this.emptyView = null;
		}
		if (emptyView != null && emptyView.getParent() != null) {
			// This path leaves this.emptyView null, so updateEmptyView does nothing and ListView
			// shows or hides that view itself.
			super.setEmptyView(emptyView);
			return;
		}
		this.emptyView = emptyView;
		if (emptyView != null) {
			emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			updateEmptyView();
		}
	}

	public void setOnRefreshListener(NewsRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setOnCircleDirectListener(OnCircleDirectListener onCircleDirectListener) {
		this.onCircleDirectListener = onCircleDirectListener;
	}

	/**
	 * 下拉刷新开关
	 */
	public void setRefreshValid(boolean refreshValid) {
		this.refreshValid = refreshValid;
		// A header that is already refreshing is left alone, so the request in progress can still
		// end it with onRefreshComplete.
		if (!refreshValid && header.getState() != PullHeader.REFRESHING) {
			header.update(PullHeader.DONE);
		}
	}

	/**
	 * 为 false 时列表不做任何刷新: 下拉, iniList, forceFresh 都无效, 加载下一页不受影响
	 */
	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
		if (!refreshable && header.getState() != PullHeader.REFRESHING) {
			header.update(PullHeader.DONE);
		}
	}

	/**
	 * 到底加载下一页的开关
	 */
	public void setBottomEnable(boolean bottomEnable) {
		this.bottomEnable = bottomEnable;
		updateFooter();
	}

	/**
	 * true: 滑到底自动加载下一页; false: 底部显示 "点击加载更多", 点击才加载
	 */
	public void setRefreshBottomAuto(boolean refreshBottomAuto) {
		this.refreshBottomAuto = refreshBottomAuto;
		updateFooter();
	}

	/**
	 * 底部高度(px), 0 为收起底部
	 */
	public void setFooterHeight(int footerHeight) {
		this.footerHeight = footerHeight;
		// 0 is not written into the layout params; the row keeps its old height but updateFooter
		// hides it.
		if (footerHeight != 0) {
			ViewGroup.LayoutParams lp = footContent.getLayoutParams();
			lp.height = footerHeight;
			footContent.setLayoutParams(lp);
		}
		updateFooter();
	}

	/**
	 * true: 不在加载时底部也保持显示
	 */
	public void setIsFootVisible(boolean isFootVisible) {
		this.isFootVisible = isFootVisible;
		updateFooter();
	}

	/**
	 * 显示刷新中的头部, 不回调 onRefresh (请求由调用方自己发出)
	 */
	public void forceFresh() {
		if (!refreshable) {
			return;
		}
		// Jumping to position 0 brings the refreshing header on screen.
		setSelection(0);
		header.update(PullHeader.REFRESHING);
	}

	/**
	 * 回到顶部, 显示刷新中的头部并回调 onRefresh
	 */
	public void iniList() {
		if (!refreshable) {
			return;
		}
		// A pending page load is dropped, so the footer shows its idle text while the first page
		// reloads.
		isLoadingMore = false;
		updateFooter();
		setSelection(0);
		header.update(PullHeader.REFRESHING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 刷新或加载下一页结束, 然后回调 onFreshComplate
	 */
	public void onRefreshComplete() {
		isLoadingMore = false;
		// Before the first completion an empty adapter shows no empty view, so it does not flash
		// during the first load.
		hasCompleted = true;
		header.complete();
		updateFooter();
		updateEmptyView();
		if (refreshListener != null) {
			refreshListener.onFreshComplate();
		}
	}

	/**
	 * 同 onRefreshComplete(); tip 不为空时显示在刷新头的更新时间一行, page 为 1 (重新加载了第一页) 时回到列表顶部
	 */
	public void onRefreshComplete(String tip, int page) {
		onRefreshComplete();
		if (!TextUtils.isEmpty(tip)) {
			header.setLastUpdatedText(tip);
		}
		if (page == 1) {
			setSelection(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (onCircleDirectListener != null) {
					float dx = ev.getX() - lastX;
					float dy = ev.getY() - lastY;
					if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
						// With touchSlop 16, dx -30 and dy 5 give x = 1 (left) and y = 0. The
						// start point is then reset, so each report needs a new move longer than
						// the slop.
						int x = Math.abs(dx) > touchSlop ? (dx < 0 ? DIRECT_LEFT : DIRECT_RIGHT) : 0;
						int y = Math.abs(dy) > touchSlop ? (dy > 0 ? DIRECT_DOWN : DIRECT_UP) : 0;
						lastX = ev.getX();
						lastY = ev.getY();
						onCircleDirectListener.onCircleDirect(x, y);
					}
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With either switch off, every touch goes straight to ListView.
		if (!refreshValid || !refreshable) {
			return super.onTouchEvent(ev);
		}
		int touch = header.onListTouch(this, ev);
		if (touch == PullHeader.TOUCH_START) {
			// 开始拉刷新头: 结束列表自己的触摸 (不滚动, 不点击)
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (touch == PullHeader.TOUCH_START || touch == PullHeader.TOUCH_PULL) {
			// While the header is being pulled, the list is held at its top and the event is
			// consumed.
			setSelection(0);
			return true;
		}
		if (touch == PullHeader.TOUCH_RELEASE) {
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (up && header.getState() == PullHeader.RELEASE_TO_REFRESH) {
				// Pulling at least twice header.getHeight() runs move2Up instead of a refresh, but
				// only if the listener implements ImpCircle2ActionsListView. For example, with a
				// height of 120, a 250 pull calls move2Up and a 200 pull refreshes.
				if (header.getPullDistance() >= header.getHeight() * 2
						&& refreshListener instanceof ImpCircle2ActionsListView) {
					// 拉过两倍刷新距离: 第二个动作
					header.update(PullHeader.DONE);
					((ImpCircle2ActionsListView) refreshListener).move2Up();
				} else {
					header.update(PullHeader.REFRESHING);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
			} else if (header.getState() != PullHeader.REFRESHING) {
				// A cancel, or a release before the threshold, puts the header back to DONE unless
				// a refresh is already running.
				header.update(PullHeader.DONE);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停在最后一条数据可见时自动加载下一页
		if (scrollState == SCROLL_STATE_IDLE && refreshBottomAuto) {
			// The index of the last data row counts the pull header: with 1 header and 20 items it
			// is 20. The two footer rows come after it, so they do not count.
			int lastData = getHeaderViewsCount() + getInnerCount() - 1;
			if (getInnerCount() > 0 && getLastVisiblePosition() >= lastData) {
				loadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		// Only one page loads at a time, never during a refresh, and only when a listener and some
		// data exist.
		if (isLoadingMore || header.getState() == PullHeader.REFRESHING || !bottomEnable || refreshListener == null
				|| getInnerCount() == 0) {
			return;
		}
		isLoadingMore = true;
		updateFooter();
		refreshListener.onGetDown();
	}

	private int getInnerCount() {
		return innerAdapter == null ? 0 : innerAdapter.getCount();
	}

	private void updateFooter() {
		// In auto mode the footer shows only while loading, or when isFootVisible is set. In
		// manual mode it shows whenever there is data, since the footer is the tap target.
		boolean show = bottomEnable && footerHeight != 0 && getInnerCount() > 0
				&& (isLoadingMore || !refreshBottomAuto || isFootVisible);
		footContent.setVisibility(show ? View.VISIBLE : View.GONE);
		footProgressBar.setVisibility(isLoadingMore ? View.VISIBLE : View.GONE);
		if (isLoadingMore) {
			footTextView.setText("正在加载...");
		} else {
			footTextView.setText(refreshBottomAuto ? "上拉加载更多" : "点击加载更多");
		}
	}

	private void updateEmptyView() {
		if (emptyView != null) {
			// Shown only when a refresh has finished and the adapter is empty.
			emptyView.setVisibility(hasCompleted && getInnerCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
