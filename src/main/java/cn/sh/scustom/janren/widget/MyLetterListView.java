/*
 * Draws a strip of 27 labels, "#" and then A to Z, each given an equal slice of the view's height,
 * and reports which label the finger is on. onTouchEvent turns the touch y into a slice index and
 * stores it in choose. It calls the listener only when that index changes, then redraws. onDraw
 * reads choose to tint the whole strip and to highlight one label, and a release or cancel sets
 * choose back to -1.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.sh.scustom.janren.R;

/**
 * 右侧字母索引条："#" 与 A-Z 自上而下均分高度，手指按下或滑过时回调所在字母
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/** 按下时的底色 */
	private static final int COLOR_PRESSED_BG = 0x40000000;
	private static final int COLOR_LETTER = 0xFF646464;

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float textSize;
	/** 当前字母下标，-1 为未按下 */
	private int choose = -1;

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (choose >= 0) {
			canvas.drawColor(COLOR_PRESSED_BG);
		}
		float singleHeight = (float) getHeight() / LETTERS.length;
		// The text is capped at 80% of a slice so labels cannot overlap on a short strip: a 540 px
		// view gives 20 px slices, so at most 16 px text.
		paint.setTextSize(Math.min(textSize, singleHeight * 0.8f));
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this shift moves the baseline down until the glyph's middle sits
		// on the slice's middle.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? getResources().getColor(R.color.appcolor) : COLOR_LETTER);
			paint.setFakeBoldText(i == choose);
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + singleHeight / 2f + baselineShift, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The y position is scaled to an index: with height 540, y 100 gives 100 / 540 * 27 =
			// 5, which is "E". The clamp keeps drags above or below the view on "#" or "Z".
			int c = (int) (event.getY() / getHeight() * LETTERS.length);
			c = Math.max(0, Math.min(LETTERS.length - 1, c));
			if (c != choose) {
				choose = c;
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		}
		// Every event is consumed, so after ACTION_DOWN the view keeps getting the MOVE and UP
		// events.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		/**
		 * @param s "#" 或大写字母
		 */
		void onTouchingLetterChanged(String s);
	}
}
