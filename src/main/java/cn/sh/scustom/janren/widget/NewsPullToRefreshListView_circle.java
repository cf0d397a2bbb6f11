package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.imp.OnCircleDirectListener;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircle2ActionsListView;

/**
 * 下拉刷新, 到底加载下一页的 ListView.
 * <p>
 * 刷新头是列表的第一个 header (不可选), 所以点击位置要减去 getHeaderViewsCount().
 * 刷新和加载下一页都以 onRefreshComplete 结束, 之后回调 NewsRefreshListener.onFreshComplate.
 */
public class NewsPullToRefreshListView_circle extends ListView implements AbsListView.OnScrollListener {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与刷新头拉出距离之比 */
	private static final int RATIO = 2;
	/** onCircleDirect 的方向: x 为左 1 右 2, y 为下 3 上 4, 没有移动为 0 */
	private static final int DIRECT_LEFT = 1;
	private static final int DIRECT_RIGHT = 2;
	private static final int DIRECT_DOWN = 3;
	private static final int DIRECT_UP = 4;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar headProgressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	/** 刷新头完全显示时的高度 */
	private int headHeight;
	private int headPaddingTop;

	private View footContent;
	private ProgressBar footProgressBar;
	private TextView footTextView;
	private int footerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	/** 没有父控件的空视图放在这里, 列表本身保持可见, 仍可下拉 */
	private FrameLayout emptyLayout;
	private View emptyView;

	private ListAdapter innerAdapter;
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

	private int state = DONE;
	private boolean isLoadingMore;
	private boolean refreshValid = true;
	private boolean refreshable = true;
	private boolean bottomEnable = true;
	private boolean refreshBottomAuto = true;
	private boolean isFootVisible;
	/** 完成过一次刷新之后才显示空视图 */
	private boolean hasCompleted;
	/** 本次触摸从顶部开始, 记录了起点 */
	private boolean isRecored;
	/** 本次触摸正在拉刷新头 */
	private boolean isPulling;
	private int startY;
	private float lastX;
	private float lastY;
	private int touchSlop;
	private long lastUpdateTime;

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

		headView = LayoutInflater.from(context).inflate(R.layout.guba_item_refresh_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setImageResource(R.drawable.guba_arrow_down);
		headProgressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headPaddingTop = headView.getPaddingTop();
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();

		animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);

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
		super.addHeaderView(headView, null, false);
		super.addFooterView(emptyLayout, null, false);
		super.addFooterView(footView, null, false);
		super.setOnScrollListener(this);

		updateHead(DONE);
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (innerAdapter != null) {
			try {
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
		if (!refreshValid && state != REFRESHING) {
			updateHead(DONE);
		}
	}

	/**
	 * 为 false 时列表不做任何刷新: 下拉, iniList, forceFresh 都无效, 加载下一页不受影响
	 */
	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
		if (!refreshable && state != REFRESHING) {
			updateHead(DONE);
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
		setSelection(0);
		updateHead(REFRESHING);
	}

	/**
	 * 回到顶部, 显示刷新中的头部并回调 onRefresh
	 */
	public void iniList() {
		if (!refreshable) {
			return;
		}
		isLoadingMore = false;
		updateFooter();
		setSelection(0);
		updateHead(REFRESHING);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 刷新或加载下一页结束, 然后回调 onFreshComplate
	 */
	public void onRefreshComplete() {
		isLoadingMore = false;
		hasCompleted = true;
		lastUpdateTime = System.currentTimeMillis();
		updateHead(DONE);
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
			lastUpdatedTextView.setText(tip);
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
		if (!refreshValid || !refreshable) {
			return super.onTouchEvent(ev);
		}
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				isPulling = false;
				isRecored = isAtTop();
				startY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isRecored && isAtTop()) {
					isRecored = true;
					startY = y;
				}
				if (isRecored && state != REFRESHING) {
					int dist = (y - startY) / RATIO;
					if (!isPulling && dist > 0) {
						// 开始拉刷新头: 结束列表自己的触摸 (不滚动, 不点击), 外层不再拦截
						isPulling = true;
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.onTouchEvent(cancel);
						cancel.recycle();
						ViewParent parent = getParent();
						if (parent != null) {
							parent.requestDisallowInterceptTouchEvent(true);
						}
					}
					if (isPulling) {
						int newState = dist <= 0 ? DONE : (dist < headHeight ? PULL_TO_REFRESH : RELEASE_TO_REFRESH);
						if (newState != state) {
							updateHead(newState);
						}
						setHeadPadding(Math.max(dist, 0));
						setSelection(0);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecored = false;
				if (isPulling) {
					isPulling = false;
					int dist = (y - startY) / RATIO;
					boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
					if (up && state == RELEASE_TO_REFRESH) {
						if (dist >= headHeight * 2 && refreshListener instanceof ImpCircle2ActionsListView) {
							// 拉过两倍刷新距离: 第二个动作
							updateHead(DONE);
							((ImpCircle2ActionsListView) refreshListener).move2Up();
						} else {
							updateHead(REFRESHING);
							if (refreshListener != null) {
								refreshListener.onRefresh();
							}
						}
					} else if (state != REFRESHING) {
						updateHead(DONE);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停在最后一条数据可见时自动加载下一页
		if (scrollState == SCROLL_STATE_IDLE && refreshBottomAuto) {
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
		if (isLoadingMore || state == REFRESHING || !bottomEnable || refreshListener == null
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

	private boolean isAtTop() {
		if (getFirstVisiblePosition() != 0) {
			return false;
		}
		return getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop();
	}

	/**
	 * 刷新头露出 visible 像素
	 */
	private void setHeadPadding(int visible) {
		headView.setPadding(headView.getPaddingLeft(), visible - headHeight + headPaddingTop,
				headView.getPaddingRight(), headView.getPaddingBottom());
	}

	private void updateHead(int newState) {
		int oldState = state;
		state = newState;
		switch (newState) {
			case PULL_TO_REFRESH:
				headProgressBar.setVisibility(View.INVISIBLE);
				arrowImageView.setVisibility(View.VISIBLE);
				tipsTextView.setText("下拉刷新");
				arrowImageView.clearAnimation();
				if (oldState == RELEASE_TO_REFRESH) {
					arrowImageView.startAnimation(reverseAnimation);
				}
				if (oldState == DONE && lastUpdateTime != 0) {
					String s = Tools.CountTime(System.currentTimeMillis(), lastUpdateTime);
					lastUpdatedTextView.setText("上次更新于" + s + "之前");
				}
				break;
			case RELEASE_TO_REFRESH:
				headProgressBar.setVisibility(View.INVISIBLE);
				arrowImageView.setVisibility(View.VISIBLE);
				tipsTextView.setText("松开刷新");
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(animation);
				break;
			case REFRESHING:
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.INVISIBLE);
				headProgressBar.setVisibility(View.VISIBLE);
				tipsTextView.setText("正在刷新...");
				setHeadPadding(headHeight);
				break;
			default:
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				headProgressBar.setVisibility(View.INVISIBLE);
				tipsTextView.setText("下拉刷新");
				setHeadPadding(0);
				break;
		}
	}

	private void updateFooter() {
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
			emptyView.setVisibility(hasCompleted && getInnerCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
