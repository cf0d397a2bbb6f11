package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.sh.scustom.janren.imp.AlphaBack;

/**
 * ScrollView that reports a 0 to 1 alpha from how far it has scrolled between topRank and
 * bottomRank.
 */
public class AlphaScrollView extends ScrollView {
	private AlphaBack alphaBack;
	private int topRank;
	private int bottomRank;

	public AlphaScrollView(Context context) {
		super(context);
	}

	public AlphaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		reportAlpha(t);
	}

	/**
	 * scrollBy(0, 0) does not move the view, but still reports the alpha for the current position,
	 * e.g. after new content or initRank.
	 */
	@Override
	public void scrollBy(int x, int y) {
		super.scrollBy(x, y);
		reportAlpha(getScrollY());
	}

	private void reportAlpha(int scrollY) {
		// Nothing is reported until initRank gives a positive bottomRank above topRank.
		if (alphaBack == null || bottomRank <= 0 || topRank >= bottomRank) {
			return;
		}
		// With topRank 0 and bottomRank 400, scrollY 100 gives 0.25; 400 and beyond give 1.
		float rank = (float) (scrollY - topRank) / (bottomRank - topRank);
		alphaBack.getAlpha(Math.max(0, Math.min(1, rank)));
	}

	public void initRank(int topRank, int bottomRank, int actionbarH) {
		this.topRank = topRank;
		// Stored net of the action bar height, so alpha is 1 when the area under it is scrolled
		// away.
		this.bottomRank = bottomRank - actionbarH;
	}

	/**
	 * 0 到 1 的透明度
	 */
	public void setAlphaBack(AlphaBack alphaBack) {
		this.alphaBack = alphaBack;
	}
}
