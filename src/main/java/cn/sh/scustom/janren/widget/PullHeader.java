package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.Tools;

/**
 * 下拉刷新的刷新头: 箭头, 转圈, 提示文字和上次更新时间, 以及刷新状态.
 * <p>
 * 由 NewsPullToRefreshListView_circle, PullToRefreshGridView 和 PullToRefreshBase 共用, 刷新头由各控件自己放置.
 */
public class PullHeader {

	public static final int DONE = 0;
	public static final int PULL_TO_REFRESH = 1;
	public static final int RELEASE_TO_REFRESH = 2;
	public static final int REFRESHING = 3;
	/** 手指移动距离与刷新头拉出距离之比 */
	public static final int RATIO = 2;
	/** onListTouch 的结果: 没有在拉刷新头, 事件照常交给列表 */
	public static final int TOUCH_NONE = 0;
	/** onListTouch 的结果: 刚开始拉刷新头, 调用方结束列表自己的触摸 */
	public static final int TOUCH_START = 1;
	/** onListTouch 的结果: 正在拉刷新头 */
	public static final int TOUCH_PULL = 2;
	/** onListTouch 的结果: 拉刷新头时松手或取消, 调用方按 getState() 决定是否刷新 */
	public static final int TOUCH_RELEASE = 3;

	private View view;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	/** 刷新头完全显示时的高度 */
	private int height;
	private int paddingTop;
	private int state = DONE;
	private long lastUpdateTime;
	/** 本次触摸从顶部开始, 记录了起点 */
	private boolean isRecored;
	/** 本次触摸正在拉刷新头 */
	private boolean isPulling;
	private int startY;
	private int pullDistance;

	/**
	 * root 只用来生成刷新头的布局参数, 可为 null; 刷新头不加进 root
	 */
	public PullHeader(Context context, ViewGroup root) {
		view = LayoutInflater.from(context).inflate(R.layout.guba_item_refresh_head, root, false);
		arrowImageView = (ImageView) view.findViewById(R.id.head_arrowImageView);
		arrowImageView.setImageResource(R.drawable.guba_arrow_down);
		progressBar = (ProgressBar) view.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) view.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) view.findViewById(R.id.head_lastUpdatedTextView);
		paddingTop = view.getPaddingTop();
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		height = view.getMeasuredHeight();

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
	}

	public View getView() {
		return view;
	}

	/**
	 * 刷新头完全显示时的高度
	 */
	public int getHeight() {
		return height;
	}

	public int getState() {
		return state;
	}

	/**
	 * 本次触摸拉出的距离, 松手时为松手处的距离
	 */
	public int getPullDistance() {
		return pullDistance;
	}

	/**
	 * 列表 (ListView, GridView) 的触摸, 在列表的 onTouchEvent 里调用: 从顶部往下拉时拉出刷新头, 外层不再拦截.
	 * 返回 TOUCH_NONE 时事件照常交给列表, 其他结果事件由调用方消费
	 */
	public int onListTouch(AbsListView list, MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				isPulling = false;
				isRecored = isAtTop(list);
				startY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isRecored && isAtTop(list)) {
					isRecored = true;
					startY = y;
				}
				if (isRecored && state != REFRESHING) {
					pullDistance = (y - startY) / RATIO;
					if (!isPulling && pullDistance > 0) {
						isPulling = true;
						ViewParent parent = list.getParent();
						if (parent != null) {
							parent.requestDisallowInterceptTouchEvent(true);
						}
						pull(pullDistance);
						return TOUCH_START;
					}
					if (isPulling) {
						pull(pullDistance);
						return TOUCH_PULL;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecored = false;
				if (isPulling) {
					isPulling = false;
					pullDistance = (y - startY) / RATIO;
					return TOUCH_RELEASE;
				}
				break;
			default:
				break;
		}
		return TOUCH_NONE;
	}

	/**
	 * 列表 (ListView, GridView) 在顶部: 第一项可见且没有往上滚
	 */
	private static boolean isAtTop(AbsListView list) {
		if (list.getFirstVisiblePosition() != 0) {
			return false;
		}
		return list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	/**
	 * 刷新头露出 visible 像素
	 */
	public void setPadding(int visible) {
		view.setPadding(view.getPaddingLeft(), visible - height + paddingTop,
				view.getPaddingRight(), view.getPaddingBottom());
	}

	/**
	 * 拉出 dist 像素: 按距离换状态, 露出相应的刷新头
	 */
	public void pull(int dist) {
		int newState = dist <= 0 ? DONE : (dist < height ? PULL_TO_REFRESH : RELEASE_TO_REFRESH);
		if (newState != state) {
			update(newState);
		}
		setPadding(Math.max(dist, 0));
	}

	/**
	 * 刷新结束: 记下更新时间, 收起刷新头
	 */
	public void complete() {
		lastUpdateTime = System.currentTimeMillis();
		update(DONE);
	}

	/**
	 * 更新时间一行显示 text
	 */
	public void setLastUpdatedText(CharSequence text) {
		lastUpdatedTextView.setText(text);
	}

	/**
	 * 换到 newState, 更新箭头, 转圈和文字
	 */
	public void update(int newState) {
		int oldState = state;
		state = newState;
		switch (newState) {
			case PULL_TO_REFRESH:
				progressBar.setVisibility(View.INVISIBLE);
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
				progressBar.setVisibility(View.INVISIBLE);
				arrowImageView.setVisibility(View.VISIBLE);
				tipsTextView.setText("松开刷新");
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(animation);
				break;
			case REFRESHING:
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				tipsTextView.setText("正在刷新...");
				setPadding(height);
				break;
			default:
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				tipsTextView.setText("下拉刷新");
				setPadding(0);
				break;
		}
	}
}
