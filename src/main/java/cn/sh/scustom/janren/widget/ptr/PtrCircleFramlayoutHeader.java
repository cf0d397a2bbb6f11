/*
 * A pull-to-refresh header whose arrow, spinner, tip text and last-update text follow the
 * container's callbacks. A pull goes prepare, then position changes while dragging, then begin,
 * complete and reset. The views and both arrow rotations are assigned only in initComp, so every
 * callback depends on it having run. When a refresh completes, the header looks up its parent
 * container's stored handler and, if that handler is a PtrCircleHandler, forwards the completion
 * to it. lastUpdateTime is the only state carried between pulls.
 */
package cn.sh.scustom.janren.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.basic.BasicView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 继承BasicView 实现 PtrUIHandler
 * @see PtrUIHandler
 * @see BasicView
 * @see PtrCircleFramlayout
 * 形成一个自定义的下拉刷新头部
 * set PtrFramlayoutHeader to PtrCircleFramlayout<p>
		ptrCircleFramlayout.setHeaderView(<PtrFramlayoutHeader>);<p>
		ptrCircleFramlayout.addPtrUIHandler(<PtrFramlayoutHeader>);<p>
 *
 */
public class PtrCircleFramlayoutHeader extends BasicView implements PtrUIHandler {

	private ImageView arrowImageView;
	private ProgressBar progressBar;

	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	/**
	 * Milliseconds at the start of the previous pull; 0 means no pull has happened yet.
	 */
	private long lastUpdateTime;
	/** 反转动画 */
	private RotateAnimation reverseAnimation;
	/** 正常转动画 */
	private RotateAnimation animation;
	
	public PtrCircleFramlayoutHeader(Context context) {
		super(context);
	}
	
	public PtrCircleFramlayoutHeader(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}
	
	public PtrCircleFramlayoutHeader(Context mContext, AttributeSet attrs, int defStyleAttr) {
		super(mContext, attrs, defStyleAttr);
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		progressBar.setVisibility(View.INVISIBLE);
		tipsTextview.setVisibility(View.VISIBLE);
		lastUpdatedTextView.setVisibility(View.VISIBLE);
		tipsTextview.setText("下拉刷新");
		arrowImageView.clearAnimation();
		arrowImageView.setVisibility(View.VISIBLE);
		long now = System.currentTimeMillis();
		// The first pull shows no elapsed time. Because the timestamp is updated on every prepare,
		// the text measures time since the previous pull began, not since it finished.
		if (0 != lastUpdateTime) {
			String s = Tools.CountTime(now, lastUpdateTime);
			lastUpdatedTextView.setText("上次更新于" + s + "之前");
		}
		lastUpdateTime = now;

		// Plays the 180-to-0 rotation, so the arrow returns to its normal angle at the start of
		// each pull.
		arrowImageView.startAnimation(reverseAnimation);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		progressBar.setVisibility(View.VISIBLE);
		arrowImageView.clearAnimation();
		arrowImageView.setVisibility(View.INVISIBLE);
		tipsTextview.setVisibility(View.VISIBLE);
		tipsTextview.setText("正在刷新...");
		lastUpdatedTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		progressBar.setVisibility(View.INVISIBLE);// 隐藏转圈
		arrowImageView.clearAnimation();// 停止箭头动画
		arrowImageView.setVisibility(View.INVISIBLE);// 隐藏箭头
		tipsTextview.setVisibility(View.VISIBLE);// 显示提示
		tipsTextview.setText("更新完成");// 提示语
		lastUpdatedTextView.setVisibility(View.VISIBLE);// 显示上次更新文字
		// The handler is only told of completion when the direct parent is a PtrCircleFramlayout
		// holding a PtrCircleHandler. In any other case only the views change.
		ViewParent parent = getParent();
		if (parent instanceof PtrCircleFramlayout) {
			PtrCircleFramlayout pf = (PtrCircleFramlayout) parent;
			PtrHandler ptrHandler = pf.getPtrHandler();
			if (ptrHandler instanceof PtrCircleHandler) {
				PtrCircleHandler circleHandler = (PtrCircleHandler) ptrHandler;
				circleHandler.onRefreshComplate(frame);
			}
		}
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		progressBar.setVisibility(View.INVISIBLE);// 隐藏圆圈
		arrowImageView.clearAnimation();// 清除所有动画
		// Restores the arrow image and hides it, ready for the next pull.
		arrowImageView.setImageResource(R.drawable.guba_arrow_down);// 箭头图片
		arrowImageView.setVisibility(View.INVISIBLE);// 箭头重新设为隐藏
		tipsTextview.setText("更新完成");// 改变文字
		tipsTextview.setVisibility(View.VISIBLE);// 显示文字
		lastUpdatedTextView.setVisibility(View.VISIBLE);// 显示上次更新
	}
	
	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		final int mOffsetToRefresh = frame.getOffsetToRefresh();// 触发刷新的偏移量
		final int currentPos = ptrIndicator.getCurrentPosY();// 获取距离顶部的距离
		final int lastPos = ptrIndicator.getLastPosY();// 获取最后位置
		// Acts only on the move that crosses the refresh offset, and only while the finger is down
		// in prepare status. With an offset of 100, a move from 120 to 90 takes this branch, and a
		// move from 90 to 110 takes the next one. A move from 90 to exactly 100 takes neither.
		if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {// 回退到刷新位置以上
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				progressBar.setVisibility(View.INVISIBLE);
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				tipsTextview.setText("下拉刷新");// 提示语
				arrowImageView.clearAnimation();// 清空动画
				arrowImageView.setVisibility(View.VISIBLE);// 显示箭头
				arrowImageView.startAnimation(reverseAnimation);// 开始逆转动画
			}
		} else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {// 超过刷新位置，松开即刷新
			if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
				arrowImageView.setVisibility(View.VISIBLE);// 显示箭头
				progressBar.setVisibility(View.INVISIBLE);// 隐藏转圈
				tipsTextview.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();// 清除动画
				arrowImageView.startAnimation(animation);//开始顺向动画
				tipsTextview.setText("松开刷新");// 提示语
			}
		}
	}

	@Override
	public int getLayoutId() {
		// This layout must contain the four ids that initComp looks up.
		return R.layout.guba_item_refresh_head;
	}

	@Override
	public void initComp() {
		arrowImageView = (ImageView) findViewById(R.id.head_arrowImageView);
		// These minimum sizes are in pixels, not dp.
		arrowImageView.setMinimumWidth(70);// 设置最小宽度
		arrowImageView.setMinimumHeight(50);// 设置最小高度
		progressBar = (ProgressBar) findViewById(R.id.head_progressBar);

		tipsTextview = (TextView) findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) findViewById(R.id.head_lastUpdatedTextView);
		// Rotates the arrow 180 degrees about its centre over 250 ms. setFillAfter keeps the final
		// angle after the animation ends, so the arrow stays flipped until the reverse rotation
		// runs.
		animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());// 匀速
		animation.setDuration(250);//0.25S
		animation.setFillAfter(true);
		// The reverse rotation runs from 180 back to 0 over 200 ms and also keeps its final angle.
		reverseAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());// 匀速
		reverseAnimation.setDuration(200);//0.2S
		reverseAnimation.setFillAfter(true);
		
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {

	}
}
