package cn.sh.scustom.janren.tools;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class RegVal {

	private static final Pattern EMAIL = Pattern
			.compile("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");

	/**
	 * 邮箱地址, 如 name@example.com
	 */
	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	/**
	 * 中国大陆手机号, 与 Tools.validatePhone 同一规则
	 */
	public static boolean isMobile(String str) {
		return Tools.validatePhone(str);
	}
}
