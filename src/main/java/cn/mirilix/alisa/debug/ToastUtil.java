/*
 * Shows short toast messages; toastDebug only reaches toastShow while the Testing.isTest switch is
 * on.
 */
package cn.mirilix.alisa.debug;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	public static void toastShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 只在调试时显示
	 */
	public static void toastDebug(Context context, String msg) {
		if (Testing.isTest) {
			toastShow(context, msg);
		}
	}
}
