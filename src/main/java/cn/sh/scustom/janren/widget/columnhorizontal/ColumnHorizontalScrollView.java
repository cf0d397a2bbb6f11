/*
 * Shows or hides two edge shades on a horizontal channel bar, so each shade appears only while
 * channels lie beyond that edge. setParam supplies the fragment, the content row and the shades.
 * After that, every scroll change and every layout pass recomputes the shades from the current
 * scroll offset and the two widths.
 */
package cn.sh.scustom.janren.widget.columnhorizontal;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 频道栏：横向滚动，左右两侧的阴影提示哪一边还有未显示的栏目
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private Fragment fragment;
	private View content;
	private ImageView leftShade;
	private ImageView rightShade;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The visible width is this view's own width, which already leaves out the "more" button, so
	 * screenWidth, moreColumns and column are accepted but not needed.
	 *
	 * @param fragment 所在页面，页面移除后不再更新阴影
	 * @param content  栏目所在的横向 LinearLayout
	 */
	public void setParam(Fragment fragment, int screenWidth, LinearLayout content, ImageView leftShade,
			ImageView rightShade, LinearLayout moreColumns, RelativeLayout column) {
		// The fields start null, so updateShades does nothing until this runs. The immediate
		// update may still see zero widths before the first layout.
		this.fragment = fragment;
		this.content = content;
		this.leftShade = leftShade;
		this.rightShade = rightShade;
		updateShades(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Widths are only known after layout, so the shades are refreshed here as well as on
		// scroll.
		updateShades(getScrollX());
	}

	private void updateShades(int scrollX) {
		if (content == null || leftShade == null || rightShade == null || fragment == null || !fragment.isAdded()) {
			return;
		}
		int visibleWidth = getWidth();
		int contentWidth = content.getWidth();
		// A zero own width means there has been no layout yet, so both shades are hidden rather
		// than guessed.
		if (visibleWidth == 0 || contentWidth <= visibleWidth) {
			// Everything fits.
			leftShade.setVisibility(View.GONE);
			rightShade.setVisibility(View.GONE);
			return;
		}
		leftShade.setVisibility(scrollX > 0 ? View.VISIBLE : View.GONE);
		// Example: with visible 300, content 500 and scrollX 200, 200 + 300 = 500 is not less than
		// 500. The right shade hides at the far end while the left one shows.
		rightShade.setVisibility(scrollX + visibleWidth < contentWidth ? View.VISIBLE : View.GONE);
	}
}
