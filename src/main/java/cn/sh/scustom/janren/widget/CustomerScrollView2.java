package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * Scroll view over a background whose mask darkens as the page scrolls. Scrolling stays locked
 * until setFlag(false), which callers make once there is content below the header.
 */
public class CustomerScrollView2 extends ScrollView {
	/**
	 * 为 true 时不滚动
	 */
	private boolean flag = true;

	/**
	 * 背景遮罩
	 */
	private ImageView iv;

	public CustomerScrollView2(Context context) {
		super(context);
	}

	public CustomerScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIv(ImageView iv) {
		this.iv = iv;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !flag && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !flag && super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (iv != null) {
			// Same curve as the page uses when scrolling stops: scrollY / 200, at most 0.6.
			iv.setAlpha(Math.min(0.6f, Math.max(0, t) / 200f));
		}
	}
}
