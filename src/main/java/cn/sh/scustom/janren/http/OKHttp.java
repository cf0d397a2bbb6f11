/*
 * Downloads a URL to local storage, reusing the file recorded for that URL in DBHelper when it
 * still exists with the recorded size. New downloads run asynchronously through one shared
 * OkHttpClient, stream the body to disk and store a FileModel row for the URL. Each finished call,
 * whether cached, refused or downloaded, notifies the callback and then countDown, which fires
 * onAllSuccess once poolSize calls have finished.
 */
package cn.sh.scustom.janren.http;

import android.content.Context;
import android.os.Build;

import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.FileModel;
import cn.sh.scustom.janren.downloader.DownLoadingCallback;
import cn.sh.scustom.janren.downloader.DownloaderCallback;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.PermissionUtil;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OKHttp {
	private static OkHttpClient client = new OkHttpClient();
	/**
	 * down counts finished calls and poolSize is the number expected; poolSize is set from outside
	 * this class, and nothing is counted while it is 0. clean resets both.
	 */
	public static int down = 0;
	public static int poolSize = 0;
	public static void downloader(final Context context, String webUrl,
			final DownloaderCallback callback) {
		boolean isDowOk = false;
		FileModel model = DBHelper.getInstance(context)
				.getFileModelFromWeburl(webUrl);
		if (model == null) {
			isDowOk = false;
		} else {
			File file = new File(model.getFilePath());
			if (file.exists()) {
				// A recorded file counts as done only when its length equals the stored total
				// size; a partial or deleted file is downloaded again to the same path.
				if (file.length() == model.getTotalsize()) {
					isDowOk = true;
				} else {
					isDowOk = false;
				}
			} else {
				isDowOk = false;
			}
		}

		if (!isDowOk) {
            // From Android 6 on, missing storage permission ends the call with no exception and
            // the database model, which may be null. The call still counts toward the batch.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M&&!PermissionUtil.getInstance().hasPermissionStorage(context)){
                callback.onFailure(0, null, model);
                if (countDown()) {
                    callback.onAllSuccess();
                }
            }else {
				final File targetFile;
				if (model != null) {
					targetFile = new File(model.getFilePath());
				} else {
					// Without a record, the file is named after the last URL segment: a URL ending
					// in /img/logo.png gives logo.png.
					String[] split = webUrl.split("/");
					targetFile = FileUtils.getFile(split[split.length - 1]);
				}
				File parentFile = targetFile.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				final FileModel model0 = new FileModel();
				model0.setFilePath(targetFile.getPath());
				model0.setWebPath(webUrl);
				model0.setName(targetFile.getName());
				Request request = new Request.Builder().url(webUrl).build();
				// OkHttp runs these callbacks on its own worker thread, not the main thread.
				client.newCall(request).enqueue(new Callback() {

					@Override
					public void onFailure(Request failedRequest, IOException e) {
						if (callback != null) {
							callback.onFailure(0, e, model0);
							if (countDown()) {
								callback.onAllSuccess();
							}
						}
					}

					// The row is written before the callback runs, so a callback that reads the
					// database already sees this download.
					private void onSuccess(int statecode, FileModel model) {
						DBHelper.getInstance(context).addOrUpdateFileTable(
								model0);
						if (callback != null) {
							callback.onSuccess(statecode, model);
							if (countDown()) {
								callback.onAllSuccess();
							}
						}
					}

					@Override
					public void onResponse(Response response)
							throws IOException {
						boolean isAcceptFal = false;
						if (response.isSuccessful()) {
							InputStream is = response.body().byteStream();
							final long total = response.body().contentLength();
							int sum = 0;
							if (is != null) {
								FileOutputStream fos = null;
								try {
									fos = new FileOutputStream(
											targetFile);
									byte[] buf = new byte[1024 * 4];
									int len = 0;
									// one chunk is read before the interrupt flag is checked
									while ((len = is.read(buf)) != -1
											&& !Thread.currentThread()
											.isInterrupted()) {
										sum += len;
										fos.write(buf, 0, len);
										if (callback != null) {
											if (callback instanceof DownLoadingCallback) {
												DownLoadingCallback temp = (DownLoadingCallback) callback;
												temp.onProgress(sum, total);
											}
										}
										double currentLength = (double) sum
												/ total;
										// The response length stored here becomes the size that
										// the cache check compares the file length against on the
										// next call.
										model0.setTotalsize(total);
									}
								} catch (IOException e) {
									if (callback != null) {
										// isAcceptFal stops the finally block from also reporting
										// success after this failure.
										isAcceptFal = true;
										onFailure(null, e);
									}
								} finally {
									try {
										if (is != null)
											is.close();
									} finally {
										if (fos != null) {
											try {
												fos.flush();
											} finally {
												fos.close();
											}
										}
									}
									if (!isAcceptFal) {
										onSuccess(200, model0);
									}
								}
							}
						} else {
							onFailure(response.request(), new IOException(
									"Unexpected code " + response.code()));
							response.body().close();
						}
					}
				});
			}
		} else {
			callback.onSuccess(0, model);
			if (countDown()) {
				callback.onAllSuccess();
			}
		}

	}

	/**
	 * Synchronized because downloads finish on different threads. With poolSize 3, the third
	 * finished call makes down 3 and returns true; failed calls count the same as successful ones.
	 */
	private static synchronized boolean countDown() {
		if (poolSize > 0) {
			down++;
		}
		return poolSize > 0 && poolSize == down;
	}

	public static void clean() {
		down = 0;
		poolSize = 0;
	}

}
