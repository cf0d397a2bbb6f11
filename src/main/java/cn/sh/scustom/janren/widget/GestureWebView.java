package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that reports a pull down made while its page is at the top.
 */
public class GestureWebView extends WebView {
	private OnRefreshListener onRefreshListener;

	/**
	 * 下拉触发距离：屏幕高度的六分之一，与 GestureScrollView 相同
	 */
	private final int hp;
	private float downY;
	private boolean downAtTop;

	public GestureWebView(Context context) {
		this(context, null);
	}

	public GestureWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hp = getResources().getDisplayMetrics().heightPixels / 6;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downAtTop = getScrollY() == 0;
			break;
		case MotionEvent.ACTION_UP:
			// Only a pull that started and ended with the page at the top counts.
			if (downAtTop && getScrollY() == 0 && event.getY() - downY > hp && onRefreshListener != null) {
				onRefreshListener.onRefresh();
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
