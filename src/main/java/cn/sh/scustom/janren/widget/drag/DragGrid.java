/*
 * Grid that lets the user reorder adapter items by a long-press drag. A long press snapshots the
 * pressed child into a bitmap and hides the child. While the bitmap exists, touch moves ask the
 * DragAdapter to exchange the dragged item with the one under the finger, layoutChildren keeps the
 * dragged slot hidden, and dispatchDraw paints the bitmap at the finger. Lift, cancel or
 * setCanMove(false) drops the bitmap and shows every child again.
 */
package cn.sh.scustom.janren.widget.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 可拖动排序的频道格子。setCanMove(true) 后长按一项即可拖动，经过其他格子时通过
 * {@link DragAdapter#exchange(int, int)} 移到该位置；setCantMovePosition 中的位置既不能拖，也不能被占。
 * 放在 ScrollView 中，高度按全部行计算。
 */
public class DragGrid extends GridView {
	private boolean canMove;
	private final List<Integer> cantMovePositions = new ArrayList<Integer>();

	/** 正在拖动的项当前所在位置 */
	private int dragPosition = INVALID_POSITION;
	/** 拖动中跟随手指的项的图像，为 null 表示未在拖动 */
	private Bitmap dragBitmap;
	private final Paint dragPaint = new Paint();
	/**
	 * Last pointer position in grid coordinates. It is updated for every event in
	 * dispatchTouchEvent and read by startDrag and dispatchDraw.
	 */
	private float touchX;
	private float touchY;
	/** 按下点在被拖动项内的位置 */
	private float offsetX;
	private float offsetY;

	public DragGrid(Context context) {
		this(context, null);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Alpha 200 of 255 draws the floating copy slightly see-through.
		dragPaint.setAlpha(200);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return startDrag(view, position);
			}
		});
	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
		if (!canMove) {
			stopDrag();
		}
	}

	public void setCantMovePosition(Integer[] positions) {
		cantMovePositions.clear();
		if (positions != null) {
			cantMovePositions.addAll(Arrays.asList(positions));
		}
	}

	/**
	 * Returns false, refusing the long press, when moving is off, the position is fixed, the
	 * adapter cannot exchange, or the view has no size to snapshot. The offset keeps the grip
	 * point under the finger: a touch at (130, 90) on an item at (100, 60) gives (30, 30).
	 */
	private boolean startDrag(View view, int position) {
		if (!canMove || cantMovePositions.contains(position) || !(getAdapter() instanceof DragAdapter)
				|| view.getWidth() <= 0 || view.getHeight() <= 0) {
			return false;
		}
		dragPosition = position;
		offsetX = touchX - view.getLeft();
		offsetY = touchY - view.getTop();
		dragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(dragBitmap));
		view.setVisibility(View.INVISIBLE);
		ViewParent parent = getParent();
		if (parent != null) {
			// Keeps the enclosing ScrollView from taking the drag.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
		return true;
	}

	private void stopDrag() {
		if (dragBitmap == null) {
			return;
		}
		dragBitmap = null;
		dragPosition = INVALID_POSITION;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.VISIBLE);
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touchX = ev.getX();
		touchY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragBitmap == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Exchange, then follow the item: dragging item 2 over slot 4 calls exchange(2, 4) and
			// sets dragPosition to 4, so the next move compares against the new slot.
			if (target != INVALID_POSITION && target != dragPosition && !cantMovePositions.contains(target)) {
				((DragAdapter) getAdapter()).exchange(dragPosition, target);
				dragPosition = target;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			// Lets the grid clear its own pressed and long-press state.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			break;
		}
		// Every event is consumed during a drag, so the grid neither scrolls nor clicks.
		return true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (dragBitmap != null) {
			// The slot the dragged item will drop into stays empty while the copy follows the
			// finger.
			int dragIndex = dragPosition - getFirstVisiblePosition();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(i == dragIndex ? View.INVISIBLE : View.VISIBLE);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, touchX - offsetX, touchY - offsetY, dragPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a huge size makes the grid measure all rows instead of scrolling.
		// The shift keeps the size within the bits MeasureSpec leaves for size.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
