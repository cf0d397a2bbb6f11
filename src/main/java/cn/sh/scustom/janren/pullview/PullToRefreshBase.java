package cn.sh.scustom.janren.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.Tools;

/**
 * 下拉刷新的外壳: 上面是刷新头, 下面是可刷新的控件 (由子类创建).
 * <p>
 * 布局里写在本控件内的子控件都加到可刷新的控件里.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与刷新头拉出距离之比 */
	private static final int RATIO = 2;

	private T mRefreshableView;
	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	private int headHeight;
	private int headPaddingTop;

	private int state = DONE;
	private int touchSlop;
	private float startY;
	private boolean isBeingDragged;
	private long lastUpdateTime;
	private OnRefreshListener<T> onRefreshListener;

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headView = LayoutInflater.from(context).inflate(R.layout.guba_item_refresh_head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setImageResource(R.drawable.guba_arrow_down);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headPaddingTop = headView.getPaddingTop();
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		super.addView(headView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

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

		mRefreshableView = createRefreshableView(context, attrs);
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		updateHead(DONE);
	}

	/**
	 * 创建可刷新的控件
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新的控件已在顶部, 可以下拉
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * 刷新结束, 收起刷新头
	 */
	public void onRefreshComplete() {
		lastUpdateTime = System.currentTimeMillis();
		updateHead(DONE);
	}

	/**
	 * 布局中的子控件加到可刷新的控件里
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (state != REFRESHING && !isBeingDragged && ev.getY() - startY > touchSlop && isReadyForPull()) {
					isBeingDragged = true;
					startY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isBeingDragged = false;
				break;
			default:
				break;
		}
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				return state != REFRESHING && isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (state == REFRESHING) {
					return false;
				}
				if (!isBeingDragged && ev.getY() - startY > touchSlop && isReadyForPull()) {
					isBeingDragged = true;
					startY = ev.getY();
				}
				if (isBeingDragged) {
					int dist = (int) (ev.getY() - startY) / RATIO;
					int newState = dist <= 0 ? DONE : (dist < headHeight ? PULL_TO_REFRESH : RELEASE_TO_REFRESH);
					if (newState != state) {
						updateHead(newState);
					}
					setHeadPadding(Math.max(dist, 0));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && state == RELEASE_TO_REFRESH) {
						updateHead(REFRESHING);
						if (onRefreshListener != null) {
							onRefreshListener.onRefresh(this);
						}
					} else if (state != REFRESHING) {
						updateHead(DONE);
					}
					return true;
				}
				return false;
			default:
				return false;
		}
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
				setHeadPadding(headHeight);
				break;
			default:
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				tipsTextView.setText("下拉刷新");
				setHeadPadding(0);
				break;
		}
	}
}
