/*
 * Passes every touch event to a GestureDetector, leaves scrolling to ScrollView, and turns flings
 * into refresh or next-page calls. onScroll sums the vertical drag and records the scroll offset.
 * onFling then picks a branch from preY, the offset saved at the end of the previous fling.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.sh.scustom.janren.imp.OnRefreshListener;
import cn.sh.scustom.janren.imp.OnRefreshPagerListener;

public class GestureScrollView extends ScrollView {

	private GestureDetector gd;

	private OnRefreshListener onRefreshListener;

	private int hp;
	public GestureScrollView(Context context) {
		this(context, null);
	}

	public GestureScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Threshold in pixels, a sixth of screen height: 1920 gives 320, and integer division
		// drops any remainder.
		hp = getResources().getDisplayMetrics().heightPixels/6;
		gd = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {

					float totalDistanceY;
					private float preY;
					private float currentY;

					@Override
					public boolean onDown(MotionEvent e) {
						totalDistanceY = 0;//每次按下时重置下拉/上拉距离
						return false;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return false;
					}
					
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						totalDistanceY += distanceY;
						currentY = GestureScrollView.this.getScrollY();//获得当前的滚动高度
						return false;
					}
					
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						// preY starts at 0, so the first fling always takes this branch. A
						// downward drag makes distanceY negative, so a 400 px pull gives
						// totalDistanceY -400, which beats an hp of 320.
						if(preY == 0){//下拉
							if (hp < -totalDistanceY) {
								if(onRefreshListener != null) onRefreshListener.onRefresh();
							}
						}else if(preY > 0){//上拉(加载下一页)
							if(onRefreshListener instanceof OnRefreshPagerListener){
								View childView = GestureScrollView.this.getChildAt(0);//获得整个内容的高度
								// True when the viewport bottom is within hp of the content end:
								// with content 3000, hp 320 and height 1600, scrollY must be at
								// least 1080.
								if((childView.getMeasuredHeight() - hp <= GestureScrollView.this.getScrollY() + GestureScrollView.this.getHeight())){
									OnRefreshPagerListener l = (OnRefreshPagerListener) onRefreshListener;
									l.nextPage();
								}
							}
						}
						preY = currentY;//重置preY为当前的滚动距离
						// Reset on a fling as well as at each new touch, so every gesture starts
						// from zero.
						totalDistanceY = 0;//重置下拉/上拉距离
						return false;
					}
				});
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored and super always handles the event, so gesture
		// detection never blocks normal scrolling.
		gd.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}



}
