/*
 * Prepares and reads profile images. Both cropImageUri methods start the system crop activity on
 * picImg's original image. Before launch they store a new output path in picImg, and the caller
 * reads the result from that path when it returns under picImg's request code. compressFile
 * shrinks a photo to a long side of at most 1280 and writes a new JPEG. decodeFileAsBitmap loads a
 * file reduced to the screen width. Both decoders first read only the bounds and then pick a
 * power-of-two step with sampleSize.
 */
package cn.sh.scustom.janren.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 头像裁剪: 调用系统裁剪, 压缩裁剪结果, 读取裁剪后的图片
 */
public class CropImage {
	/**
	 * 裁剪输出的边长 (正方形)
	 */
	private static final int CROP_SIZE = 400;
	/**
	 * 压缩后图片长边的最大值
	 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 裁剪 picImg 的原图, 结果以 picImg 的请求码返回给 activity
	 */
	public static void cropImageUri(Activity activity, PicImg picImg) {
		activity.startActivityForResult(cropIntent(picImg), picImg.getRequestCode());
	}

	/**
	 * 裁剪 picImg 的原图, 结果以 picImg 的请求码返回给 fragment
	 */
	public static void cropImageUri(Fragment fragment, PicImg picImg) {
		fragment.startActivityForResult(cropIntent(picImg), picImg.getRequestCode());
	}

	/**
	 * 新的裁剪路径写入 picImg。文件由裁剪程序生成, 取消裁剪时不存在。
	 */
	private static Intent cropIntent(PicImg picImg) {
		File cutFile = FileUtils.getFile("cut_" + System.currentTimeMillis() + ".jpg");
		// Stored before launch because the result intent carries no image (return-data is false),
		// so this path is the only way to find the crop.
		picImg.setCutPath(cutFile.getPath());

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(picImg.getOriegnPath())), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("scale", true);
		// 结果写入文件, 不通过 intent 返回
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cutFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	/**
	 * 压缩图片: 长边缩到 {@link #MAX_SIDE} 以内, 存为 JPEG 到应用目录下的新文件, 原文件不变。
	 * 例如 4000×3000 的照片得到 1280×960 的文件。
	 * @return 压缩后的文件
	 * @throws IOException 不是图片或写入失败
	 */
	public static File compressFile(File file) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass fills only outWidth and outHeight and allocates no pixels, so the real decode
		// can already be sampled down.
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = sampleSize(Math.max(options.outWidth, options.outHeight), MAX_SIDE);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + file.getPath());
		}
		int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// Sampling stops at a power of two that is still at or above MAX_SIDE, for example
		// 2000×1500 after a sample of 2. An exact scale then finishes the job: 1280/2000 = 0.64
		// gives 1280×960.
		if (longSide > MAX_SIDE) {
			float scale = (float) MAX_SIDE / longSide;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			// createScaledBitmap can hand back its source object, and recycling it would then free
			// the bitmap still in use.
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		File out = FileUtils.getFile("compress_" + System.currentTimeMillis() + ".jpg");
		try {
			BitmapTools.compressFile(out, bitmap);
		} finally {
			bitmap.recycle();
		}
		return out;
	}

	/**
	 * 读取图片, 宽度按屏幕宽度缩小采样
	 * @return 图片, 路径为空、文件不存在或无法解码时为 null
	 */
	public static Bitmap decodeFileAsBitmap(Context context, String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Only the width is considered, so a tall, narrow image is not reduced for its height.
		options.inSampleSize = sampleSize(options.outWidth, screenWidth);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 最大的 2 的幂采样率, 使采样后的边长仍不小于 target。
	 * 例如 size 4000、target 1280 得到 2 (2000)。
	 */
	private static int sampleSize(int size, int target) {
		int sample = 1;
		// The target > 0 check ends the loop for a zero or negative target, which a non-negative
		// quotient could never fall below. A failed bounds decode gives width -1, and that yields
		// 1.
		while (target > 0 && size / (sample * 2) >= target) {
			sample *= 2;
		}
		return sample;
	}
}
