package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.Tools;

/**
 * 可下拉刷新的 GridView.
 * <p>
 * GridView 不能加 header, 刷新头由 getHeadView() 取出, 调用方放在表格上方; 没有放上去时下拉照样回调 onRefresh.
 */
public class PullToRefreshGridView extends GridView {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与刷新头拉出距离之比 */
	private static final int RATIO = 2;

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
	private boolean isRecored;
	private boolean isPulling;
	private int startY;
	private long lastUpdateTime;
	private OnRefreshListener refreshListener;

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshGridView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.guba_item_refresh_head, null);
		headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setImageResource(R.drawable.guba_arrow_down);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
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

		updateHead(DONE);
	}

	/**
	 * 刷新头, 由调用方放在表格上方 (只能放一次)
	 */
	public View getHeadView() {
		return headView;
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新结束, 收起刷新头
	 */
	public void onRefreshComplete() {
		lastUpdateTime = System.currentTimeMillis();
		updateHead(DONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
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
						// 开始下拉: 结束表格自己的触摸, 外层不再拦截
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
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isRecored = false;
				if (isPulling) {
					isPulling = false;
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && state == RELEASE_TO_REFRESH) {
						updateHead(REFRESHING);
						if (refreshListener != null) {
							refreshListener.onRefresh();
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
