/*
 * Reports screen and bar sizes in pixels from the context's resources. Screen sizes come from
 * DisplayMetrics, the status bar height from the system dimension status_bar_height, and the
 * action bar and bottom bar heights from fixed dp values converted by dp2px.
 */
package cn.sh.scustom.janren.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * 屏幕和各栏的尺寸 (单位 px)
 */
public class DisplayUtil {

	/** 顶部标题栏 (ActionbarView) 的高度 */
	private static final float ACTIONBAR_DP = 48;
	/** 底部菜单栏的高度 */
	private static final float BOTTOMS_DP = 50;

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 系统状态栏 (通知栏) 的高度
	 */
	public static int getNotifybarHeight(Context context) {
		// Looks the system dimension up by name in the android package; an id of 0 means the
		// platform has none, and the height is then 0.
		int id = context.getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (id > 0) {
			return context.getResources().getDimensionPixelSize(id);
		}
		return 0;
	}

	/**
	 * 去掉状态栏后的屏幕高度
	 */
	public static int getNoTitleBarHeight(Context context) {
		// When the status bar height is unknown, this equals the full screen height.
		return getScreenHeight(context) - getNotifybarHeight(context);
	}

	public static int getActionbarHeight(Context context) {
		return dp2px(context, ACTIONBAR_DP);
	}

	public static int getBottomsHeight(Context context) {
		return dp2px(context, BOTTOMS_DP);
	}

	public static int getDimenSize(Context context, int dimenId) {
		return context.getResources().getDimensionPixelSize(dimenId);
	}

	public static int getDrawableWidth(Context context, int drawableId) {
		Drawable d = context.getResources().getDrawable(drawableId);
		// Intrinsic sizes are -1 for drawables that have none, such as plain colors.
		return d.getIntrinsicWidth();
	}

	public static int getDrawableHeight(Context context, int drawableId) {
		Drawable d = context.getResources().getDrawable(drawableId);
		return d.getIntrinsicHeight();
	}

	private static int dp2px(Context context, float dp) {
		// Adds 0.5 before truncating to round to the nearest pixel: 50 dp at density 1.33 is 66.5,
		// which becomes 67.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
