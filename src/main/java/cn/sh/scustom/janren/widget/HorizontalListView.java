/*
 * Horizontal adapter list that creates one child per adapter item at once and scrolls them by
 * moving its own scrollX. Adapter changes set mDataChanged through the observer; the next onLayout
 * rebuilds the children, measures them, places them side by side and computes mMaxScrollX, to
 * which every scroll position is clamped. Touch handling claims a gesture only once it moves
 * horizontally past the touch slop. It then drags or flings through the OverScroller, which
 * computeScroll drives, and it treats a release without a drag as a click on the item under the
 * finger.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向滑动的列表. 条目从左到右排开, 可拖动和甩动, 点击条目回调 OnItemClickListener.
 * <p>
 * 条目一次全部创建 (用于图片, 标签, 成员这类短列表). setEnabled(false) 时不处理触摸, 交给父控件.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Set by the observer and by setAdapter; while it is true onLayout rebuilds every child, and
	 * fillChildren clears it.
	 */
	private boolean mDataChanged;
	private OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinFlingVelocity;
	private int mMaxFlingVelocity;
	/**
	 * The down position feeds the slop test; mLastX is the previous x, and each move scrolls by
	 * the difference from it.
	 */
	private float mDownX;
	private float mDownY;
	private float mLastX;
	/**
	 * True during a drag, or after a down that caught a running fling. onInterceptTouchEvent
	 * returns it, so while it is true the gesture goes to onTouchEvent.
	 */
	private boolean mIsDragging;
	/** 最大横向滚动距离 */
	private int mMaxScrollX;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set also jumps back to the start; onChanged keeps the position
			// and lets onLayout clamp it.
			mDataChanged = true;
			scrollTo(0, 0);
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new OverScroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detaches the old adapter so that its later changes no longer rebuild this list.
		if (mAdapter != null) {
			try {
				mAdapter.unregisterDataSetObserver(mObserver);
			} catch (IllegalStateException e) {
				// 没有注册过
			}
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		// Stops any fling and returns to the start; the new items are built at the next layout
		// pass.
		mScroller.forceFinished(true);
		scrollTo(0, 0);
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * 滚动到第 position 个条目
	 */
	@Override
	public void setSelection(int position) {
		// Checked against the children that currently exist, which until onLayout rebuilds are the
		// old items or none. The target is the item's left edge less the padding, clamped, so
		// items near the end stop at mMaxScrollX.
		if (position >= 0 && position < getChildCount()) {
			scrollTo(clampScrollX(getChildAt(position).getLeft() - getPaddingLeft()), 0);
		}
	}

	/**
	 * 按适配器重新创建全部条目
	 */
	private void fillChildren() {
		mDataChanged = false;
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// convertView is always null, so every rebuild makes a new view for each item and
			// nothing is recycled.
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Items without params get wrap_content in both directions, so measureItems can always
			// read lp.width and lp.height.
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
	}

	/**
	 * 按当前宽高量条目, 条目给了固定宽高时用它的值
	 */
	private void measureItems() {
		// Example: width 400 with 10 px padding on each side gives 380. A match_parent item is
		// measured exactly 380 wide; wrap_content gets no width limit and takes its natural width.
		int availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// Clamped at 0 because a negative size cannot go into a MeasureSpec; wrap_content heights
		// may grow up to this value.
		int availHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int ws;
			if (lp.width >= 0) {
				ws = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
			} else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT && availWidth > 0) {
				ws = MeasureSpec.makeMeasureSpec(availWidth, MeasureSpec.EXACTLY);
			} else {
				ws = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			int hs;
			if (lp.height >= 0) {
				hs = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			} else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
				hs = MeasureSpec.makeMeasureSpec(availHeight, MeasureSpec.EXACTLY);
			} else {
				hs = MeasureSpec.makeMeasureSpec(availHeight, MeasureSpec.AT_MOST);
			}
			child.measure(ws, hs);
		}
	}

	/**
	 * 高度不固定时取已有条目的最大高度; 条目在 onLayout 中创建, 这时本控件的宽度已知 (适配器按它算条目大小)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Children are measured in onLayout, so right after a rebuild their heights here are zero
		// or stale; the extra requestLayout in onLayout gives a second pass with real heights.
		if (heightMode != MeasureSpec.EXACTLY && getChildCount() > 0) {
			int maxHeight = 0;
			for (int i = 0; i < getChildCount(); i++) {
				maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
			}
			maxHeight += getPaddingTop() + getPaddingBottom();
			// Example: AT_MOST 300, tallest item 120, padding 8 + 8 gives 136; UNSPECIFIED takes
			// 136 as it is.
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, maxHeight) : maxHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Saved because fillChildren clears mDataChanged, and the end of this method needs to know
		// whether this pass rebuilt the items.
		boolean filled = mDataChanged;
		if (mDataChanged) {
			fillChildren();
		}
		measureItems();
		int availHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int left = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// 竖直方向居中
			int top = getPaddingTop() + Math.max(0, (availHeight - h) / 2);
			child.layout(left, top, left + w, top + h);
			left += w;
		}
		// Example: padding 10 on each side, items 600 wide in total, view 400 wide: left ends at
		// 610, so the limit is 610 + 10 - 400 = 220. Content narrower than the view gives 0.
		mMaxScrollX = Math.max(0, left + getPaddingRight() - getWidth());
		// Content that has shrunk pulls an out-of-range scroll back to the new end.
		if (getScrollX() > mMaxScrollX) {
			scrollTo(mMaxScrollX, 0);
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Only passes that rebuilt the items ask again, so the follow-up pass does not request
		// another and loop.
		if (filled && lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// 高度随条目, 新条目建好后再量一次
			requestLayout();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, both touch methods return false, so the gesture stays with the children
		// or the parent.
		if (!isEnabled()) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mLastX = mDownX;
				// 甩动中按下: 停住并接着拖动
				mIsDragging = !mScroller.isFinished();
				mScroller.forceFinished(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				float dy = ev.getY() - mDownY;
				// Only motion past the slop that is more horizontal than vertical claims the
				// gesture. mLastX restarts here so the first drag step does not jump by the slop
				// distance.
				if (!mIsDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
					startDrag();
					mLastX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsDragging = false;
				break;
			default:
				break;
		}
		// Returning true steals the rest of the gesture from the child under the finger.
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled()) {
			return false;
		}
		// Created lazily for each gesture and recycled in endTouch, so it never spans two
		// gestures.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = x;
				mDownY = ev.getY();
				mLastX = x;
				if (!mScroller.isFinished()) {
					mScroller.forceFinished(true);
					mIsDragging = true;
				}
				// Returning true on down keeps the rest of the gesture coming here, which a tap or
				// a drag begun on empty space needs.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsDragging && Math.abs(x - mDownX) > mTouchSlop) {
					startDrag();
					mLastX = x;
				}
				if (mIsDragging) {
					// Moving the finger left makes x smaller and scrollX larger; each step is
					// clamped to 0..mMaxScrollX.
					scrollTo(clampScrollX(getScrollX() + (int) (mLastX - x)), 0);
					mLastX = x;
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mIsDragging) {
					// Pixels per second, capped at the system maximum. The velocity is negated for
					// fling because a leftward swipe (negative vx) must raise scrollX.
					mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
					int vx = (int) mVelocityTracker.getXVelocity();
					if (Math.abs(vx) > mMinFlingVelocity) {
						// The fling is bounded to 0..mMaxScrollX with no vertical travel; the
						// redraw starts computeScroll.
						mScroller.fling(getScrollX(), 0, -vx, 0, 0, mMaxScrollX, 0, 0);
						postInvalidateOnAnimation();
					}
				} else {
					// A release with no drag is a tap. A down that caught a fling has already set
					// mIsDragging, so it stops the list without clicking.
					clickItemAt((int) x, (int) ev.getY());
				}
				endTouch();
				return true;
			case MotionEvent.ACTION_CANCEL:
				endTouch();
				return true;
			default:
				return true;
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each draw. It applies the scroller's next x and posts another frame until the
		// fling has ended.
		if (mScroller.computeScrollOffset()) {
			scrollTo(clampScrollX(mScroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	/**
	 * 让外层 (如 ViewPager) 知道本控件还能横向滚动
	 */
	@Override
	protected int computeHorizontalScrollRange() {
		// Example: limit 220 and width 400 give a range of 620 against the default extent of the
		// width, so canScrollHorizontally reports room to move.
		return mMaxScrollX + getWidth();
	}

	private void startDrag() {
		mIsDragging = true;
		ViewParent parent = getParent();
		if (parent != null) {
			// Keeps ancestors from taking over the rest of this gesture once the drag has begun.
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endTouch() {
		mIsDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void clickItemAt(int x, int y) {
		// Touch points are in view space while children sit in content space, so the scroll offset
		// is added: a tap at x 50 with scrollX 220 hits the item covering 270.
		int sx = x + getScrollX();
		int sy = y + getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (sx >= child.getLeft() && sx < child.getRight() && sy >= child.getTop() && sy < child.getBottom()) {
				// Child index equals adapter position because fillChildren adds one child per item
				// in order. The count check covers an adapter that shrank before the next rebuild.
				if (mAdapter != null && i < mAdapter.getCount() && mAdapter.isEnabled(i)) {
					performItemClick(child, i, mAdapter.getItemId(i));
				}
				// Stops at the first item hit, even when that item is disabled and no click is
				// sent.
				return;
			}
		}
	}

	private int clampScrollX(int x) {
		return Math.max(0, Math.min(mMaxScrollX, x));
	}
}
