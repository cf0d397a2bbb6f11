package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;

/**
 * 竖向滚轮选择器：同时显示 5 项，中间一项为当前项。拖动、快速滑动后停在整项上；
 * cyclic 时首尾相接，否则滚到头为止。
 */
public class WheelView extends View {
	/**
	 * 文字大小（像素），在显示前设置
	 */
	public int TEXT_SIZE;

	/** 可见项数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 对齐到整项的动画时长 */
	private static final int SETTLE_DURATION = 250;

	private static final int COLOR_CURRENT = 0xFF333333;
	private static final int COLOR_NORMAL = 0xFFAAAAAA;
	private static final int COLOR_CENTER_BG = 0xFFF5F5F5;
	private static final int COLOR_CENTER_LINE = 0xFFE5E5E5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;

	/**
	 * 当前项相对中线的偏移（像素），正值表示内容向下移
	 */
	private float scrollingOffset;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint();
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	/** scroller 正在惯性滑动（否则是在对齐） */
	private boolean flinging;
	private int lastScrollY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics());
		textPaint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				flinging = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				flinging = true;
				lastScrollY = 0;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
				invalidate();
				return true;
			}
		});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter list (e.g. fewer days in the month) moves the current item to its last entry
		// without notifying.
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scroller.forceFinished(true);
		flinging = false;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * 选中第 index 项。越界时 cyclic 取模，否则取最近的一端。
	 * 当前项立即改变；animated 时画面从原位置滚过去。
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index == currentItem) {
			return;
		}
		scroller.forceFinished(true);
		flinging = false;
		if (animated && getHeight() > 0) {
			int diff = index - currentItem;
			if (cyclic) {
				// Go the short way round.
				if (diff > count / 2) {
					diff -= count;
				} else if (diff < -count / 2) {
					diff += count;
				}
			}
			// Keeps the old item where it was on screen, then settles onto the new one.
			scrollingOffset += diff * getItemHeight();
			changeItem(index);
			justify();
		} else {
			scrollingOffset = 0;
			changeItem(index);
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/**
	 * 当前项改变后调用
	 */
	protected void onItemChanged(int oldItem, int newItem) {
	}

	private void changeItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			onItemChanged(old, index);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		return Math.max(1, TEXT_SIZE * 2);
	}

	/**
	 * 按 delta 像素滚动，每越过半项就换一次当前项
	 */
	private void doScroll(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		int steps = Math.round(scrollingOffset / itemHeight);
		int pos = currentItem - steps;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - (count - 1);
			pos = count - 1;
		}
		scrollingOffset -= steps * itemHeight;
		if (!cyclic) {
			// Past either end the wheel may be pulled half an item, then it settles back.
			float limit = itemHeight / 2f;
			if (scrollingOffset > limit || scrollingOffset < -limit) {
				scrollingOffset = Math.max(-limit, Math.min(limit, scrollingOffset));
				if (flinging) {
					scroller.forceFinished(true);
				}
			}
		}
		changeItem(pos);
		invalidate();
	}

	/**
	 * 滚回到整项位置
	 */
	private void justify() {
		flinging = false;
		int offset = Math.round(scrollingOffset);
		if (offset != 0) {
			scroller.startScroll(0, offset, 0, -offset, SETTLE_DURATION);
		} else {
			scrollingOffset = 0;
		}
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			if (flinging) {
				doScroll(y - lastScrollY);
				lastScrollY = y;
			} else {
				scrollingOffset = y;
			}
			invalidate();
		} else if (flinging) {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(TEXT_SIZE);
		int textWidth = 0;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && adapter != null) {
			int maxLength = adapter.getMaximumLength();
			if (maxLength > 0) {
				textWidth = (int) Math.ceil(textPaint.measureText("0") * maxLength);
			} else {
				for (int i = 0; i < adapter.getItemsCount(); i++) {
					String text = adapter.getItem(i);
					if (text != null) {
						textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(text)));
					}
				}
			}
		}
		int width = textWidth + TEXT_SIZE * 2 + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;

		// 中间的选中框
		centerPaint.setColor(COLOR_CENTER_BG);
		canvas.drawRect(0, top, getWidth(), bottom, centerPaint);
		centerPaint.setColor(COLOR_CENTER_LINE);
		canvas.drawRect(0, top, getWidth(), top + 2, centerPaint);
		canvas.drawRect(0, bottom - 2, getWidth(), bottom, centerPaint);

		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		textPaint.setTextSize(TEXT_SIZE);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// k is the row relative to the current item; only rows that reach the view are drawn.
		int first = (int) Math.floor((-centerY - scrollingOffset) / itemHeight) - 1;
		int last = (int) Math.ceil((getHeight() - centerY - scrollingOffset) / itemHeight) + 1;
		for (int k = first; k <= last; k++) {
			int index = currentItem + k;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + k * itemHeight + scrollingOffset;
			textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? COLOR_CURRENT : COLOR_NORMAL);
			canvas.drawText(text, centerX, y + baselineShift, textPaint);
		}
	}
}
