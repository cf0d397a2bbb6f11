package cn.sh.scustom.janren.qr;

import android.hardware.Camera;

/**
 * 打开摄像头
 */
public interface OpenCameraInterface {
	/**
	 * @return 打开的摄像头, 没有可用的摄像头时为 null
	 */
	Camera open();
}
