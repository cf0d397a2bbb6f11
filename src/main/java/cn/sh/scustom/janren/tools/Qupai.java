/*
 * Records a video through the system camera and then turns the result into a cover image plus
 * video file. One shared instance keeps the target file between the two calls, so qupaiRecord must
 * run first and onActivityResult afterwards, with the Intent the activity received. A later
 * qupaiRecord replaces the remembered file.
 */
package cn.sh.scustom.janren.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 录制小视频: 用系统相机录像, 结果回到 requestCode 10; 再由 onActivityResult 取出封面和视频文件
 */
public class Qupai {

	/** NewPostActivity 在 onActivityResult 里按它处理视频 */
	private static final int REQUEST_VIDEO = 10;

	private static Qupai instance;

	private Context context;
	/** 本次录像要写入的文件 */
	private File videoFile;

	private Qupai() {
	}

	public static synchronized Qupai getInstance() {
		if (instance == null) {
			instance = new Qupai();
		}
		return instance;
	}

	public void qupaiRecord(Activity activity) {
		// Keeps the application context instead of the activity, so the singleton does not hold on
		// to a finished activity.
		context = activity.getApplicationContext();
		// The name is the current time in milliseconds, e.g. 123.mp4 under FileUtils' root
		// directory.
		videoFile = FileUtils.getFile(System.currentTimeMillis() + ".mp4");
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
		activity.startActivityForResult(intent, REQUEST_VIDEO);
	}

	/**
	 * @return {封面图片, 视频}; 没有录到视频或取不到封面时为 null
	 */
	public File[] onActivityResult(Intent data) {
		File video = videoFile;
		// A recorder that ignores EXTRA_OUTPUT hands back the uri of its own file.
		if ((video == null || !video.exists() || video.length() == 0)
				&& data != null && data.getData() != null && context != null) {
			String path = Tools.getRealPath(context, data.getData());
			video = path == null ? null : new File(path);
		}
		// With no usable file, either from the planned path or from the returned uri, there is
		// nothing to report.
		if (video == null || !video.exists()) {
			return null;
		}
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(video.getPath(),
				MediaStore.Video.Thumbnails.MINI_KIND);
		if (thumb == null) {
			return null;
		}
		String name = video.getName();
		int dot = name.lastIndexOf('.');
		// The cover takes the video's base name with .jpg: 123.mp4 gives 123.jpg. A name whose
		// only dot is its first character keeps the whole name.
		File cover = FileUtils.getFile((dot > 0 ? name.substring(0, dot)
				: name) + ".jpg");
		try {
			BitmapTools.compressFile(cover, thumb);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The thumbnail is freed after writing, whether or not compress succeeded.
			thumb.recycle();
		}
		return new File[] { cover, video };
	}
}
