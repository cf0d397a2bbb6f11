/*
 * Vertical layout that puts a PullHeader above a content view made by a subclass and turns a
 * downward drag at the content's top into a refresh. onInterceptTouchEvent takes over the gesture
 * once the finger passes the touch slop while isReadyForPull holds. onTouchEvent then passes the
 * scaled distance to the header. On release in RELEASE_TO_REFRESH it switches the header to
 * REFRESHING and calls the listener; onRefreshComplete ends the refresh. Both handlers share
 * startY and isBeingDragged.
 */
package cn.sh.scustom.janren.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sh.scustom.janren.widget.PullHeader;

/**
 * 下拉刷新的外壳: 上面是刷新头, 下面是可刷新的控件 (由子类创建).
 * <p>
 * 布局里写在本控件内的子控件都加到可刷新的控件里.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private T mRefreshableView;
	private PullHeader header;
	private int touchSlop;
	private float startY;
	private boolean isBeingDragged;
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

		header = new PullHeader(context, this);
		// super.addView skips the override below, which would throw here because mRefreshableView
		// is still null.
		super.addView(header.getView(), -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// This call runs inside the superclass constructor, before the subclass's field
		// initialisers, so implementations must not rely on their own fields.
		mRefreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the content take all the space the header leaves.
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		// Starts in DONE, the same state an abandoned pull returns to.
		header.update(PullHeader.DONE);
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
		header.complete();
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
				// No drag starts during a refresh. startY is reset when dragging begins, so the
				// pull distance is counted from there and excludes the slop.
				if (header.getState() != PullHeader.REFRESHING && !isBeingDragged && ev.getY() - startY > touchSlop
						&& isReadyForPull()) {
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
		// Returning true takes the gesture from the content view, which receives ACTION_CANCEL,
		// and sends the later events to onTouchEvent.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				// Accepts the stream only when a pull is possible; returning false gives up the
				// rest of this gesture.
				return header.getState() != PullHeader.REFRESHING && isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (header.getState() == PullHeader.REFRESHING) {
					return false;
				}
				if (!isBeingDragged && ev.getY() - startY > touchSlop && isReadyForPull()) {
					isBeingDragged = true;
					startY = ev.getY();
				}
				if (isBeingDragged) {
					// The cast applies to the difference, so a 301.6 px pull becomes 301 and is
					// then integer-divided by RATIO. Moving back above startY gives a negative
					// distance.
					int dist = (int) (ev.getY() - startY) / PullHeader.RATIO;
					header.pull(dist);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					// Only a real finger lift in RELEASE_TO_REFRESH starts a refresh; a cancel or
					// a short pull falls back to DONE.
					if (ev.getActionMasked() == MotionEvent.ACTION_UP
							&& header.getState() == PullHeader.RELEASE_TO_REFRESH) {
						header.update(PullHeader.REFRESHING);
						if (onRefreshListener != null) {
							onRefreshListener.onRefresh(this);
						}
					} else if (header.getState() != PullHeader.REFRESHING) {
						header.update(PullHeader.DONE);
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}
}
