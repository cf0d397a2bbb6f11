/*
 * Stacks two pages vertically and switches between them by scrolling the container itself.
 * onInterceptTouchEvent takes a drag from the children only when the page under the finger cannot
 * scroll further that way. onTouchEvent follows the drag, clamped between the two page tops, and
 * on release moveTo animates scrollY and fires the ImpSVContainer callbacks. mCurrentViewIndex
 * names the target page even while the animation runs.
 */
package cn.sh.scustom.janren.widget.scrollviewcontainer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两屏的容器: 第一个子控件是上屏, 第二个是下屏, 每屏与容器同高 (子控件给了固定高度时用它的高度).
 * <p>
 * 上屏滑到底再上拉切到下屏, 下屏在顶部再下拉回到上屏; 也可用 move2Down / move2Up 切换.
 * 切屏前后回调 ImpSVContainer, state 1 为切到下屏, 2 为回到上屏.
 */
public class ScrollViewContainer extends ViewGroup {

	/** 切到下屏 */
	private static final int STATE_DOWN = 1;
	/** 回到上屏 */
	private static final int STATE_UP = 2;
	private static final int DURATION = 300;

	/** 0 上屏, 1 下屏 */
	private int mCurrentViewIndex;
	private boolean move2DownAble = true;
	private boolean move2UpAble = true;
	private ImpSVContainer impSVContainer;

	private ValueAnimator animator;
	private int touchSlop;
	private float downX;
	private float downY;
	private float lastY;
	/**
	 * True from the moment a vertical drag is claimed until the finger lifts. It also stops
	 * onLayout from snapping the scroll mid-gesture.
	 */
	private boolean isDragging;

	public ScrollViewContainer(Context context) {
		this(context, null);
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setImpSVContainer(ImpSVContainer impSVContainer) {
		this.impSVContainer = impSVContainer;
	}

	/**
	 * 上屏上拉切到下屏的手势开关
	 */
	public void setMove2DownAble(boolean move2DownAble) {
		this.move2DownAble = move2DownAble;
	}

	/**
	 * 下屏下拉回到上屏的手势开关
	 */
	public void setMove2UpAble(boolean move2UpAble) {
		this.move2UpAble = move2UpAble;
	}

	/**
	 * 当前屏: 0 上屏, 1 下屏
	 */
	public int getmCurrentViewIndex() {
		return mCurrentViewIndex;
	}

	/**
	 * 是否在下屏
	 */
	public boolean isMove2DownOn() {
		return mCurrentViewIndex == 1;
	}

	/**
	 * 回到上屏
	 */
	public void move2Up() {
		moveTo(0);
	}

	/**
	 * 切到下屏
	 */
	public void move2Down() {
		moveTo(1);
	}

	private void moveTo(int index) {
		// With one page or none, only the upper position exists.
		if (getChildCount() < 2) {
			index = 0;
		}
		boolean changed = index != mCurrentViewIndex;
		final int state = index == 1 ? STATE_DOWN : STATE_UP;
		// The index is set before animating, so later drags and releases measure from the target
		// page.
		mCurrentViewIndex = index;
		if (changed && impSVContainer != null) {
			impSVContainer.goMoveBeforeState(state);
		}
		if (animator != null) {
			// A cancelled switch sets canceled in its own listener, because onAnimationEnd still
			// runs after a cancel. This keeps the after-callback from firing for a page the user
			// left.
			animator.cancel();
		}
		int target = getPageTop(index);
		if (getHeight() == 0 || getScrollY() == target) {
			// 还没有布局或已经到位, 直接定位
			scrollTo(0, target);
			if (changed && impSVContainer != null) {
				impSVContainer.goMoveAfterState(state);
			}
			return;
		}
		final boolean notify = changed;
		// Example: with an upper page 1000 high and a release at scrollY 800, moveTo(1) animates
		// from 800 to 1000 over 300 ms, then calls goMoveAfterState(1).
		animator = ValueAnimator.ofInt(getScrollY(), target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				scrollTo(0, (Integer) a.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator a) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator a) {
				if (!canceled && notify && impSVContainer != null) {
					impSVContainer.goMoveAfterState(state);
				}
			}
		});
		animator.start();
	}

	/**
	 * 某一屏顶部的位置: 上屏 0, 下屏为上屏高度
	 */
	private int getPageTop(int index) {
		if (index == 0 || getChildCount() == 0) {
			return 0;
		}
		// onLayout stacks the children, so the lower page begins at the upper page's measured
		// height.
		return getChildAt(0).getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// MATCH_PARENT and WRAP_CONTENT are negative, so both get the container height; only a
			// fixed pixel height is kept.
			int h = lp != null && lp.height >= 0 ? lp.height : height;
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
			top += child.getMeasuredHeight();
		}
		// Snaps to the current page after a relayout, unless an animation or a drag owns the
		// scroll position.
		if ((animator == null || !animator.isRunning()) && !isDragging) {
			scrollTo(0, getPageTop(mCurrentViewIndex));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				lastY = downY;
				isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isDragging) {
					return true;
				}
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				// A move is taken from the children only if it passes the touch slop, is more
				// vertical than horizontal, and is allowed by canDrag. The animator is stopped so
				// the finger takes over from the current offset.
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && canDrag(dy, ev)) {
					isDragging = true;
					lastY = ev.getY();
					if (animator != null) {
						animator.cancel();
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isDragging = false;
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				lastY = downY;
				// Claiming the down event keeps the rest of the gesture arriving when no child
				// took it.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!isDragging) {
					float dy = ev.getY() - downY;
					if (Math.abs(dy) > touchSlop && canDrag(dy, ev)) {
						isDragging = true;
						lastY = ev.getY();
					}
				}
				if (isDragging) {
					// 只在两屏之间移动
					int min = getPageTop(0);
					int max = getPageTop(getChildCount() < 2 ? 0 : 1);
					// Scroll moves opposite the finger: at scrollY 1000, a move from lastY 300
					// down to 340 gives 960, which is then clamped between the two page tops.
					int y = getScrollY() - (int) (ev.getY() - lastY);
					scrollTo(0, Math.max(min, Math.min(max, y)));
					lastY = ev.getY();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isDragging) {
					isDragging = false;
					// 拖过一屏的 1/5 就切换, 否则回到原屏
					int from = getPageTop(mCurrentViewIndex);
					int moved = Math.abs(getScrollY() - from);
					// Switches when dragged past a fifth of the height. With a height of 1000, 250
					// pixels away from the current page switches, while 150 springs back.
					if (moved > getHeight() / 5) {
						moveTo(mCurrentViewIndex == 0 ? 1 : 0);
					} else {
						moveTo(mCurrentViewIndex);
					}
				}
				return true;
			default:
				return true;
		}
	}

	/**
	 * 上屏滑到底时可上拉 (dy < 0), 下屏在顶部时可下拉 (dy > 0)
	 */
	private boolean canDrag(float dy, MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		if (impSVContainer != null && impSVContainer.isPullState()) {
			return false;
		}
		View page = getChildAt(mCurrentViewIndex);
		int x = (int) ev.getX();
		// Maps the event's view y into page content coordinates. On the lower page, at top 1000
		// with scrollY 1000, touch y 50 maps to 50.
		int y = (int) ev.getY() + getScrollY() - page.getTop();
		if (mCurrentViewIndex == 0 && dy < 0) {
			// An upward pull on the upper page needs nothing under the finger that can still
			// scroll toward its end.
			return move2DownAble && !canScroll(page, 1, x, y);
		}
		if (mCurrentViewIndex == 1 && dy > 0) {
			// A downward pull on the lower page needs nothing under the finger that can still
			// scroll toward its top.
			return move2UpAble && !canScroll(page, -1, x, y);
		}
		return false;
	}

	/**
	 * 触点下的控件 (含子控件) 能否向 direction 方向继续滚动. x, y 为 v 内的坐标
	 */
	private boolean canScroll(View v, int direction, int x, int y) {
		if (v.canScrollVertically(direction)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int sx = x + group.getScrollX();
			int sy = y + group.getScrollY();
			// Children are tried from last to first, so the topmost drawn wins. The group's scroll
			// is added and each hit child's offset is removed before recursing; view translation
			// is not considered.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == View.VISIBLE && sx >= child.getLeft() && sx < child.getRight()
						&& sy >= child.getTop() && sy < child.getBottom()
						&& canScroll(child, direction, sx - child.getLeft(), sy - child.getTop())) {
					return true;
				}
			}
		}
		return false;
	}
}
