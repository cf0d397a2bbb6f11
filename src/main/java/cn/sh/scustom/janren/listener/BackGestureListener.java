/*
 * Calls the activity's onBackPressed on a fast rightward fling; all thresholds are raw pixels, not
 * dp.
 */
package cn.sh.scustom.janren.listener;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 右滑返回: 向右快速滑动时执行界面的返回操作
 */
public class BackGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Raw pixel values, so on denser screens the same finger travel covers more pixels and passes
	 * these limits more easily.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private Activity activity;

	public BackGestureListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling without a start or end event cannot be measured, so it is ignored.
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		// 只认水平向右、纵向偏移不大的滑动
		if (dx > SWIPE_MIN_DISTANCE && Math.abs(dy) < SWIPE_MAX_OFF_PATH
				&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			activity.onBackPressed();
			// Returning true marks the fling as consumed.
			return true;
		}
		return false;
	}
}
