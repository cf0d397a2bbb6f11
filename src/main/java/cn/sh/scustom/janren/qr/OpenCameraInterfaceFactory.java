package cn.sh.scustom.janren.qr;

/**
 * 给包外 (扫一扫页面) 提供打开摄像头的实现
 */
public final class OpenCameraInterfaceFactory {

	private OpenCameraInterfaceFactory() {
	}

	/**
	 * @return 打开第一个后置摄像头的 {@link DefaultOpenCameraInterface}
	 */
	public static OpenCameraInterface build() {
		return new DefaultOpenCameraInterface();
	}
}
