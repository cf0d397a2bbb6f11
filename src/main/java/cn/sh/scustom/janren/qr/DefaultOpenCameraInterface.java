package cn.sh.scustom.janren.qr;

import android.hardware.Camera;

/**
 * <p>The implementation of {@link OpenCameraInterface} which simply calls {@link Camera#open}.</p>
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {
	@Override
	public Camera open() {
		// Opens the first back-facing camera. It returns null on devices without one and throws
		// RuntimeException if the camera is busy.
		return Camera.open();
	}
}
