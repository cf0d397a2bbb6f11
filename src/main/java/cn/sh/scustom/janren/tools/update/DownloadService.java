/*
 * Downloads the apk named by the updateUrl extra on a background thread, shows progress in one
 * notification and opens the installer when done. onStartCommand checks the downloading flag and
 * starts download. download streams the body to a file under FileUtils' root and updates the
 * shared builder. On success it calls install; on failure it deletes the file. In both cases it
 * then clears the flag and stops the service.
 */
package cn.sh.scustom.janren.tools.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.FileUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载新版本安装包: extra "updateUrl" 是 apk 地址. 进度显示在通知栏, 下载完成后打开安装界面,
 * 然后服务自行停止. 下载进行中再次启动时不重复下载.
 */
public class DownloadService extends Service {

	private static final int NOTIFY_ID = 0x1001;
	private static final String CHANNEL_ID = "update";

	/**
	 * One static client is shared by all downloads.
	 */
	private static OkHttpClient client = new OkHttpClient();

	/**
	 * Set on the main thread and cleared on the worker thread, hence volatile.
	 */
	private volatile boolean downloading;
	private NotificationManager nm;
	private NotificationCompat.Builder builder;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist from Android O on; creating the same id again on a later
		// onCreate leaves one channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					"版本更新", NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent == null ? null : intent
				.getStringExtra("updateUrl");
		// A start that arrives while a download runs is ignored, even if it carries another URL.
		if (downloading) {
			return START_NOT_STICKY;
		}
		if (TextUtils.isEmpty(url)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		downloading = true;
		builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.icon).setContentTitle("版本更新")
				.setContentText("正在下载新版本 0%").setOngoing(true)
				.setOnlyAlertOnce(true).setProgress(100, 0, false);
		nm.notify(NOTIFY_ID, builder.build());
		// execute blocks, so the transfer runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}).start();
		// START_NOT_STICKY: if the process is killed, the service is not restarted and the
		// download does not resume.
		return START_NOT_STICKY;
	}

	/**
	 * The file is named by the URL's last segment, e.g. ".../janren.apk" gives "janren.apk", and
	 * an older file of that name is replaced.
	 */
	private void download(String url) {
		String[] strs = url.split("/");
		File apk = FileUtils.getFile(strs[strs.length - 1]);
		boolean ok = false;
		InputStream in = null;
		OutputStream out = null;
		try {
			Request request = new Request.Builder().url(url).build();
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				// contentLength is -1 when the server sends no length, and progress is then not
				// shown.
				long total = response.body().contentLength();
				in = response.body().byteStream();
				out = new FileOutputStream(apk);
				byte[] buf = new byte[8192];
				long done = 0;
				int lastPercent = 0;
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					done += len;
					if (total > 0) {
						// Computed in long before narrowing: 4,096,000 of 8,192,000 bytes gives
						// 50.
						int percent = (int) (done * 100 / total);
						// The notification is only posted again when the whole percent changes.
						if (percent != lastPercent) {
							lastPercent = percent;
							builder.setProgress(100, percent, false).setContentText(
									"正在下载新版本 " + percent + "%");
							nm.notify(NOTIFY_ID, builder.build());
						}
					}
				}
				out.flush();
				// With a known length, a body that ends early counts as a failure; with no length,
				// any read that reaches the end counts as success.
				ok = total <= 0 || done == total;
			} else {
				// A non-success response is closed to release its connection, and ok stays false.
				response.body().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}

		// The notification stops being ongoing, so the user can swipe it away or tap it to clear
		// it.
		builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false);
		if (ok) {
			builder.setContentText("下载完成");
			nm.notify(NOTIFY_ID, builder.build());
			install(apk);
		} else {
			// Removes a partial or empty file so no incomplete apk is left behind.
			apk.delete();
			builder.setContentText("下载失败, 请稍后重试");
			nm.notify(NOTIFY_ID, builder.build());
		}
		// Cleared before stopSelf so that a start arriving after this point can begin a new
		// download.
		downloading = false;
		stopSelf();
	}

	private void install(File apk) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk),
					"application/vnd.android.package-archive");
			// Needed to start an activity from a Service context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
