/*
 * A ListView that reports how far its header has scrolled as a value from 0 to 1 to an AlphaBack
 * callback.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import cn.sh.scustom.janren.imp.AlphaBack;

public class AlphaListView extends ListView {
	private AlphaBack alphaBack;
	private int topRank;
	private int bottomRank;
	private View headerView;

	public AlphaListView(Context context) {
		super(context);

	}

	public AlphaListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (alphaBack != null) {
			if (bottomRank > 0 && topRank < bottomRank && headerView != null) {
				int top = headerView.getTop();
				// Math.abs keeps a positive header top from giving a negative value: a top of 50
				// with bottomRank 400 reports 0.125.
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

	/**
	 * bottomRank stores the given bottom minus actionbarH, so 500 and 100 give 400, the scroll
	 * distance at which the value reaches 1. topRank is used only in the guard in onScrollChanged.
	 */
	public void initRank(int topRank, int bottomRank,int actionbarH) {
		this.topRank = topRank;
		this.bottomRank = bottomRank - actionbarH;
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {

		// ListView's shorter addHeaderView overloads pass through this one, so every header is
		// recorded and the last one wins.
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
