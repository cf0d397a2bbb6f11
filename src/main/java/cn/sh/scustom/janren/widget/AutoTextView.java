/*
 * TextSwitcher that builds its own two TextViews and, once next() has set the animations, slides
 * new text up from below while the old text leaves upward. The constructor registers the view as
 * its own factory, so makeView styles every label as single-line dark grey 14sp text ending in an
 * ellipsis.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 单行轮播文字：先调用 next()，再 setText，新文字从下方滚入，旧文字向上滚出
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
	private static final int DURATION = 400;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setFactory makes the switcher call makeView for both of its children, so both labels get
		// the same style.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setTextColor(0xFF333333);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		return tv;
	}

	/**
	 * 设置向上滚动的切换动画，作用于下一次 setText
	 */
	public void next() {
		// Offsets are fractions of the view's own height: incoming text goes from one height below
		// (1) to in place (0), outgoing text from 0 to one height above (-1).
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private Animation slide(float fromY, float toY) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		a.setDuration(DURATION);
		return a;
	}
}
