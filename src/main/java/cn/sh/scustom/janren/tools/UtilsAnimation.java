/*
 * Loads the anim_pic animation resource; AnimationUtils builds a new Animation object on every
 * call.
 */
package cn.sh.scustom.janren.tools;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.sh.scustom.janren.R;

public class UtilsAnimation {

	/**
	 * 加载动画
	 */
	public static Animation alphaInAnimation(Context con) {
		return AnimationUtils.loadAnimation(con, R.anim.anim_pic);
	}
}
