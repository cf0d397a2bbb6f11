package cn.mirilix.alisa.debug;

/**
 * 调试开关: 打开时显示调试信息和测试入口, 并使用保存的服务器地址
 */
public class Testing {
	public static boolean isTest = false;
}
