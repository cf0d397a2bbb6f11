/*
 * Wraps android.util.Base64 for strings, converting through UTF-8 with NO_WRAP so the encoded text
 * has no line breaks. encode turns null into an empty string, and decode returns an empty string
 * for null, empty or malformed input.
 */
package cn.sh.scustom.janren.tools;

import java.io.UnsupportedEncodingException;

/**
 * 偏好设置里保存的字符串用 Base64 (UTF-8) 存放
 */
public class Base64 {

	public static String encode(String str) {
		if (str == null) {
			return "";
		}
		try {
			return android.util.Base64.encodeToString(str.getBytes("UTF-8"), android.util.Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 空串或不能解码的内容返回空串
	 */
	public static String decode(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		try {
			return new String(android.util.Base64.decode(str, android.util.Base64.NO_WRAP), "UTF-8");
		} catch (IllegalArgumentException e) {
			return "";
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
