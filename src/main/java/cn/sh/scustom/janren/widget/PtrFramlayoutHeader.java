/*
 * A pull-to-refresh header that reacts to PtrFrameLayout callbacks by switching between an arrow
 * image, a progress spinner and two text lines. initComp looks up those children in
 * guba_item_refresh_head and builds two rotations of the arrow: 0 to 180 degrees when the pull
 * passes the refresh offset, and 180 to 0 to flip it back. onUIPositionChange swaps the prompt and
 * the arrow as the drag crosses the offset. The prepare, begin, complete and reset callbacks set
 * the view state for each refresh stage. lastUpdateTime carries over between successive pulls to
 * show how long ago the previous one started.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.basic.BasicView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrFramlayoutHeader extends BasicView implements PtrUIHandler {

    private ImageView mRotateLoadingView;
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    private ProgressBar progressBar;
    private TextView tipsTextview;
    private TextView lastUpdatedTextView;
    /**
     * Milliseconds of the previous onUIRefreshPrepare; 0 means no pull has happened yet in this
     * view's life.
     */
    private long lastUpdateTime;

    public PtrFramlayoutHeader(Context context) {
        super(context);
    }

    public PtrFramlayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFramlayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
		progressBar.setVisibility(View.INVISIBLE);
		tipsTextview.setVisibility(View.VISIBLE);
		lastUpdatedTextView.setVisibility(View.VISIBLE);
		tipsTextview.setText("下拉刷新");
		mRotateLoadingView.clearAnimation();
		mRotateLoadingView.setVisibility(View.VISIBLE);
		long now=System.currentTimeMillis();
		// On the first pull there is no earlier time, so the "last updated" line keeps the text it
		// already has; otherwise the result of Tools.CountTime goes between the "updated" prefix
		// and the "ago" suffix.
		if(lastUpdateTime!=0){
			String s=Tools.CountTime(now, lastUpdateTime);
			lastUpdatedTextView.setText("上次更新于"+s+"之前");
		}
		// Recorded at prepare time, so the next message measures from the start of this pull, not
		// from when its refresh completed.
		lastUpdateTime=now;
		// Plays the 180-to-0 rotation, and fillAfter leaves the arrow held at 0 degrees.
		mRotateLoadingView.startAnimation(reverseAnimation);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
            // While the refresh runs, the spinner replaces the arrow.
            progressBar.setVisibility(View.VISIBLE);
            mRotateLoadingView.clearAnimation();
            mRotateLoadingView.setVisibility(View.INVISIBLE);
            tipsTextview.setVisibility(View.VISIBLE);
            tipsTextview.setText("正在刷新...");
            lastUpdatedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
            progressBar.setVisibility(View.INVISIBLE);
            mRotateLoadingView.clearAnimation();
            mRotateLoadingView.setVisibility(View.INVISIBLE);
            tipsTextview.setVisibility(View.VISIBLE);
            tipsTextview.setText("更新完成");
            lastUpdatedTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
            progressBar.setVisibility(View.INVISIBLE);
            mRotateLoadingView.clearAnimation();
            // Restores the down-arrow image and hides it, leaving the header idle until the next
            // pull.
            mRotateLoadingView.setImageResource(R.drawable.guba_arrow_down);
            mRotateLoadingView.setVisibility(View.INVISIBLE);
            tipsTextview.setText("更新完成");
            tipsTextview.setVisibility(View.VISIBLE);
            lastUpdatedTextView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            final int mOffsetToRefresh = frame.getOffsetToRefresh();
            final int currentPos = ptrIndicator.getCurrentPosY();
            final int lastPos = ptrIndicator.getLastPosY();

            // Each branch fires only on the move that crosses the offset. With offset 100, going
            // from 103 to 98 takes the first branch and going from 98 to 103 takes the second. A
            // position of exactly 100 triggers neither until it moves past.
            if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
                    //下拉刷新
                    if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                            // Reached only while the finger is down and the layout is still in the
                            // prepare stage, so a release or a running refresh leaves the prompt
                            // unchanged.
                            progressBar.setVisibility(View.INVISIBLE);
                            tipsTextview.setVisibility(View.VISIBLE);
                            lastUpdatedTextView.setVisibility(View.VISIBLE);
                            tipsTextview.setText("下拉刷新");
                            mRotateLoadingView.clearAnimation();
                            mRotateLoadingView.setVisibility(View.VISIBLE);
                            mRotateLoadingView.startAnimation(reverseAnimation);
                    }
            } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
                    //松开刷新
                    if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                            mRotateLoadingView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            tipsTextview.setVisibility(View.VISIBLE);
                            lastUpdatedTextView.setVisibility(View.VISIBLE);
                            mRotateLoadingView.clearAnimation();
                            // Flips the arrow from 0 to 180 degrees over 250 ms; fillAfter keeps
                            // it flipped until clearAnimation is called.
                            mRotateLoadingView.startAnimation(animation);
                            tipsTextview.setText("松开刷新");
                    }
            }

    }

    @Override
    public int getLayoutId() {
        return R.layout.guba_item_refresh_head;
    }

    @Override
    public void initComp() {
        mRotateLoadingView = (ImageView) findViewById(R.id.head_arrowImageView);
        // These minimum sizes are in pixels, not dp.
        mRotateLoadingView.setMinimumWidth(70);
        mRotateLoadingView.setMinimumHeight(50);
        progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
        tipsTextview = (TextView) findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) findViewById(R.id.head_lastUpdatedTextView);
		// The pivot is the image centre (0.5 of its own width and height), and the linear
		// interpolator keeps the rotation speed constant.
		animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		// The flip back takes 200 ms, slightly shorter than the 250 ms forward flip.
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
    }

    /**
     * No listeners or data to set up here; the header changes only through the PtrUIHandler
     * callbacks.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }
    
}
