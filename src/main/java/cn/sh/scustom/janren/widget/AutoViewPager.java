/*
 * A ViewPager that moves forward one page every slipMill milliseconds once setSlipMill gets a
 * positive period, wrapping from the last page to the first. Each step is a what-0 message on
 * slipHandler that schedules the next one. stopAutoSlip breaks that loop by removing the pending
 * message, and retainSlip restarts it with the stored period.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoViewPager extends ViewPager {

	private Handler slipHandler = new Handler() {
		public void handleMessage(Message msg) {
			// With 3 pages, page 2 fails 3 > 3 and wraps to 0. An adapter must be set before the
			// first message fires.
			if (getAdapter().getCount() > getCurrentItem() + 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			} else {
				setCurrentItem(0, true);
			}
			slipHandler.sendEmptyMessageDelayed(0, slipMill);
		};
	};

	private long slipMill;
	private OnPageChangeListener onPageChangeListener;

	public AutoViewPager(Context context) {
		super(context);
	}

	public AutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public long getSlipMill() {
		return slipMill;
	}

	public void setSlipMill(long slipMill) {
		if (slipMill > 0) {
			// Removes a pending step before scheduling a new one, so changing the period does not
			// leave two loops running.
			if (this.slipMill != 0) {
				stopAutoSlip();
			}
			this.slipMill = slipMill;
			slipHandler.sendEmptyMessageDelayed(0, slipMill);
		}
	}

	/**
	 * 停止自动滚屏
	 */
	public void stopAutoSlip() {
		if (slipHandler.hasMessages(0)) {
			slipHandler.removeMessages(0);
		}
	}

	public void retainSlip() {
		stopAutoSlip();

		// stopAutoSlip keeps slipMill, so this restarts with the old period. If no period was ever
		// set, the 0 is ignored and nothing starts.
		setSlipMill(slipMill);

	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Stored so getOnPageChangeListener can hand the listener back.
		onPageChangeListener = listener;
		super.setOnPageChangeListener(listener);
	}

	public OnPageChangeListener getOnPageChangeListener() {
		return onPageChangeListener;
	}
}
