package cn.mirilix.alisa.debug;

/**
 * 调试开关: 打开时显示调试信息和测试入口, 并使用保存的服务器地址 (PopupUrl 写入的 "url" 偏好设置);
 * 这个版本连接测试服务器, 所以打开
 */
public class Testing {
	public static boolean isTest = true;
}
