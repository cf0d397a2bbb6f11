/*
 * Static helpers that draw new ARGB_8888 bitmaps from a source image: a circle, rounded corners, a
 * gray circle, and a drawable rendered to a bitmap. The masking methods first paint an opaque
 * shape and then draw the source with SRC_IN, so only pixels inside the shape remain. cropImageUri
 * hands an image to the system crop activity. Both compressFile overloads write a JPEG, and the
 * resource overload decodes first and then delegates to the Bitmap one.
 */
package cn.sh.scustom.janren.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import cn.sh.scustom.janren.data.PicType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理: 圆形、圆角、灰度、裁剪和压缩保存
 */
public class BitmapTools {

	/**
	 * 取中间的正方形画成圆形, 圆外透明; 原图不变
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The circle uses the largest centered square: a 300x200 bitmap gives size 200, left 50
		// and top 0, so 50 px is trimmed from each side.
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;

		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// Clears the new canvas to fully transparent so everything outside the shape stays
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the next drawing only where the circle already has alpha, which cuts the
		// source to the circle with antialiased edges.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Rect src = new Rect(left, top, left + size, top + size);
		Rect dst = new Rect(0, 0, size, size);
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}

	/**
	 * 圆角图片, roundPx 是圆角半径 (px); 原图不变
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// Same mask step as toRoundBitmap: the rounded rect drawn above decides which source
		// pixels are kept.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 去色后画成圆形
	 */
	public static Bitmap bitmap2GrayRound(Bitmap bitmap) {
		Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(gray);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 turns every color into its gray value while alpha is kept.
		cm.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		Bitmap round = toRoundBitmap(gray);
		// toRoundBitmap draws into a new bitmap, so the intermediate gray copy can be freed at
		// once; the caller's bitmap is untouched.
		gray.recycle();
		return round;
	}

	/**
	 * 资源图片转 Bitmap; 不是位图的 drawable 按它的固有尺寸画出来
	 */
	public static Bitmap drawable2Bitmap(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		if (drawable instanceof BitmapDrawable) {
			// Returns the bitmap held by the drawable itself, not a copy.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without a fixed size, such as plain colors, report -1, and createBitmap needs
		// sizes of at least 1, so each side is raised to 1 px.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 调用系统裁剪: 裁剪 pic 的原图, 输出 outputX x outputY 的 JPEG 到 pic 的裁剪文件, 结果回到
	 * requestCode
	 *
	 * @param scale 原图比输出小时是否放大
	 */
	public static void cropImageUri(Activity activity, PicType pic, int outputX,
			int outputY, int requestCode, boolean scale) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(pic.getOriegnFile()), "image/*");
		intent.putExtra("crop", "true");
		// The aspect ratio equals the output size, so the crop box the user drags already has the
		// output's proportions.
		intent.putExtra("aspectX", outputX);
		intent.putExtra("aspectY", outputY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", scale);
		intent.putExtra("scaleUpIfNeeded", scale);
		// With return-data false the cropped image is not sent back in the result Intent; it is
		// written to the cut file given as EXTRA_OUTPUT.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(pic.getCutFile()));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 把资源图片压缩成 JPEG 存到 file
	 */
	public static void compressFile(File file, Resources res, int resId)
			throws IOException {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		// decodeResource gives null when the resource cannot be decoded, and that is reported as
		// an IOException here rather than failing later inside compress.
		if (bitmap == null) {
			throw new IOException("cannot decode resource " + resId);
		}
		compressFile(file, bitmap);
	}

	/**
	 * 把图片压缩成 JPEG (质量 80) 存到 file, 已有的文件被覆盖
	 */
	public static void compressFile(File file, Bitmap bitmap) throws IOException {
		File parent = file.getParentFile();
		// Missing parent directories are created first because FileOutputStream does not create
		// them; the mkdirs result is not checked, so a failure surfaces as the stream's
		// FileNotFoundException.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 80 of 100; JPEG has no alpha channel, so transparency in the source is not
			// kept in the file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
		} finally {
			// Closed in finally so the file handle is released even when compress or flush throws.
			out.close();
		}
	}
}
