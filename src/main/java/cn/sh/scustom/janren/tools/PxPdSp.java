/*
 * Converts dp to px by screen density, rounded: 10 dp at density 1.5 gives 15.
 */
package cn.sh.scustom.janren.tools;

import android.content.Context;

/**
 * dp 转 px
 */
public class PxPdSp {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
