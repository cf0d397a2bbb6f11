package cn.sh.scustom.janren.tools;

/**
 * 输入格式校验
 */
public class RegVal {

	/**
	 * 邮箱地址, 与 Tools.validateEmail 同一规则
	 */
	public static boolean isEmail(String str) {
		return Tools.validateEmail(str);
	}

	/**
	 * 中国大陆手机号, 与 Tools.validatePhone 同一规则
	 */
	public static boolean isMobile(String str) {
		return Tools.validatePhone(str);
	}
}
