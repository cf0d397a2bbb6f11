/*
 * A pull-to-refresh list that turns how far its last added header has scrolled into a value from 0
 * to 1 and passes it to an AlphaBack callback.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.sh.scustom.janren.imp.AlphaBack;

public class AlphaFreshListView extends NewsPullToRefreshListView_circle {
	private AlphaBack alphaBack;
	private int topRank;
	private int bottomRank;
	private View headerView;

	public AlphaFreshListView(Context context) {
		super(context);
	}

	public AlphaFreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaFreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Works only once a callback and a header exist and the adjusted bottomRank is positive
		// and above topRank. For example, initRank(0, 500, 100) gives 400: a header top of -200
		// reports 0.5, and -600 passes 400 and reports 1.
		if (alphaBack != null) {
			if (bottomRank > 0 && topRank < bottomRank && headerView != null) {
				int top = headerView.getTop();
				if (-top <= bottomRank) {
					float rank = Math.abs((float) -top / bottomRank);
					alphaBack.getAlpha(rank);
				}else{
					alphaBack.getAlpha(1);
				}
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void initRank(int topRank, int bottomRank,int actionbarH) {
		this.topRank = topRank;
		this.bottomRank = bottomRank - actionbarH;
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {

		// Each call replaces headerView, so only the most recently added header is measured.
		headerView = v;
		super.addHeaderView(v, data, isSelectable);
	}

	/**
	 * 0 到 1 的透明度
	 * 
	 */
	public void setAlphaBack(AlphaBack alphaBack) {
		this.alphaBack = alphaBack;
	}
}
