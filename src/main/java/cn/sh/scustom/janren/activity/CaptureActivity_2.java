/*
 * Ties the camera to the activity lifecycle. onResume starts a decode thread and opens the camera,
 * first asking for permission on Android 6 and later, and onPause releases both. The preview
 * starts only once both the camera and the surface exist, whichever comes second. Frames go one at
 * a time to the decode thread, and each result comes back to the main thread. There, the first
 * decoded text closes the camera and is routed by its query part.
 */
package cn.sh.scustom.janren.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.qr.OpenCameraInterfaceFactory;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.view.ActionbarView;

/**
 * 扫一扫: 打开摄像头预览, 在后台线程用 ZXing 解码预览帧里的二维码.
 * <p>
 * 二维码是本应用生成的 (QRCodeGenerateActivity: 链接后跟 "?jr_用户id_" 或 "?jrg_群id_"):
 * 用户码在以 startActivityForResult 打开时以 RESULT_OK 和 "id" 返回, 否则打开该用户主页;
 * 群码打开群资料; 其他内容交给 QRresultActivity 显示 ("value").
 */
public class CaptureActivity_2 extends BasicActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private static final int REQUEST_CAMERA = 1;

	private ActionbarView actionbarView;
	private SurfaceView preview;
	private TextView tip;

	private Camera camera;
	/**
	 * Tracks the surface lifetime independently of the camera.
	 */
	private boolean hasSurface;
	/**
	 * Not saved in the instance state, so a recreated activity asks for permission again.
	 */
	private boolean permissionAsked;
	/** 一帧正在解码时跳过后来的帧 */
	private boolean decoding;
	/** 已得到结果 */
	private boolean done;

	private MultiFormatReader reader;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * Created on the main thread, so results posted to it run on the UI thread.
	 */
	private Handler mainHandler = new Handler();

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		preview = (SurfaceView) findViewById(R.id.capture_preview);
		tip = (TextView) findViewById(R.id.capture_tip);
		// One reader is built once and reused for every frame; decode resets it after each
		// attempt.
		reader = new MultiFormatReader();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		preview.getHolder().addCallback(this);
	}

	@Override
	protected void initData() {
		actionbarView.setMidTxt("扫一扫");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new decode thread is started on each resume, because onPause quits the previous one.
		decodeThread = new HandlerThread("qr-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.getInstance().hasPermissionCamera(this)) {
			// 只问一次, 拒绝后回到这里不再弹出
			if (!permissionAsked) {
				permissionAsked = true;
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
						REQUEST_CAMERA);
			} else {
				tip.setText("无法打开摄像头, 请检查相机权限");
			}
			// Without permission the decode thread keeps running but stays idle, because no frames
			// arrive.
			return;
		}
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		if (decodeThread != null) {
			// quit discards decode tasks that have not started yet.
			decodeThread.quit();
			decodeThread = null;
			decodeHandler = null;
		}
		// Cleared so that frames are accepted again after the next resume, even if a posted task
		// never completes.
		decoding = false;
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grantResults array, as from a cancelled request, counts as denied.
		if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		} else if (requestCode == REQUEST_CAMERA) {
			tip.setText("无法打开摄像头, 请检查相机权限");
		}
	}

	/**
	 * 打开摄像头并接收预览帧; 预览画面在 surface 建好后开始
	 */
	private void openCamera() {
		// Returns early when the camera is already open or a result was taken, so repeated resumes
		// do not reopen it.
		if (camera != null || done) {
			return;
		}
		try {
			// A failure to open is caught here; a null from open is handled the same way below.
			camera = OpenCameraInterfaceFactory.build().open();
		} catch (RuntimeException e) {
			// 摄像头被占用或没有权限
			camera = null;
		}
		if (camera == null) {
			tip.setText("无法打开摄像头, 请检查相机权限");
			return;
		}
		// Rotates only the on-screen preview for portrait; the frames passed to onPreviewFrame
		// keep the sensor orientation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			camera.setDisplayOrientation(90);
		}
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview(preview.getHolder());
		}
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			// The preview display must be set before startPreview.
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
			tip.setText("无法打开摄像头");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before release so that no frame is delivered for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is not stopped here; onPause releases it.
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (done || decoding || data == null || decodeHandler == null) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		// 亮度平面要有 width * height 字节
		if (size == null || data.length < size.width * size.height) {
			// For example, a 1280 x 720 preview needs at least 921600 bytes; a shorter buffer is
			// dropped.
			return;
		}
		// Set and cleared on the main thread, where the camera was opened, so at most one frame is
		// pending at a time.
		decoding = true;
		final int width = size.width;
		final int height = size.height;
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data, width, height);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						decoding = false;
						// Checked again because the activity may have finished, or already taken a
						// result, while the frame was decoding.
						if (text != null && !done && !isFinishing()) {
							handleResult(text);
						}
					}
				});
			}
		});
	}

	/**
	 * 解码一帧 (YUV420, 只用亮度平面); 没有二维码时返回 null
	 */
	private String decode(byte[] data, int width, int height) {
		try {
			// The crop covers the whole frame, and the final false means no horizontal mirroring.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
					0, 0, width, height, false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// Reset after every attempt, whether it succeeded or failed, before the next frame.
			reader.reset();
		}
	}

	private void handleResult(String text) {
		done = true;
		closeCamera();
		// Only the text after the last '?' is matched. Text without a '?' is matched whole, since
		// lastIndexOf gives -1 and substring(0) is the full text.
		String query = text.substring(text.lastIndexOf('?') + 1);
		if (query.startsWith("jrg_")) {
			IntentUtil.go2GroupInfo(context, codeId(query, "jrg_"), text);
		} else if (query.startsWith("jr_")) {
			String userId = codeId(query, "jr_");
			// getCallingActivity is non-null only when the activity was started with
			// startActivityForResult.
			if (getCallingActivity() != null) {
				setResult(RESULT_OK, new Intent().putExtra("id", userId));
			} else {
				IntentUtil.go2HomePage(context, userId);
			}
		} else {
			startActivity(new Intent(context, QRresultActivity.class).putExtra("value", text));
		}
		// Every branch ends the scanner; done stays true, so a new scan needs a new activity
		// instance.
		finish();
	}

	/**
	 * "jr_123_" 去掉前缀和生成时附加的结尾 "_" 得到 "123"
	 */
	private String codeId(String query, String prefix) {
		// Only one trailing '_' is removed: "jr_12__" gives "12_".
		String id = query.substring(prefix.length());
		if (!TextUtils.isEmpty(id) && id.endsWith("_")) {
			id = id.substring(0, id.length() - 1);
		}
		return id;
	}
}
