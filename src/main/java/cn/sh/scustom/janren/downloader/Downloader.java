/*
 * Fetches a file by URL only when no complete local copy is recorded in the database. downloader
 * just delegates to beforeDownload. That method looks up the stored FileModel for the URL, and if
 * the file exists with the stored total size, it reports success at once. Otherwise, on Android 6
 * and later it first requires storage permission. It then names the local file after the last URL
 * segment and downloads it asynchronously. It records the total size from progress events and
 * saves the model to the database once the download succeeds.
 */
package cn.sh.scustom.janren.downloader;

import android.content.Context;
import android.os.Build;

import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.FileModel;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.PermissionUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * 下载器 . 正在下载，下载失败
 */
public class Downloader {


    public static void downloader(Context context, String webUrl, DownloaderCallback callback) {

        beforeDownload(context, webUrl, callback);

    }

    /**
     * 下载之前做的事情
     *
     * @param context
     * @param webUrl
     * @param callback
     */
    public static void beforeDownload(Context context, String webUrl, DownloaderCallback callback) {

        // The record saved by an earlier successful download, or null if this URL was never
        // fetched.
        FileModel fileModel = DBHelper.getInstance(context).getFileModelFromWeburl(webUrl);

        boolean needDown = false;

        if (fileModel != null) {
            String filePath = fileModel.getFilePath();

            File file = new File(filePath);
            if (file.exists()) {

                // totalsize is the value captured in onProgress during the earlier download, so
                // any length mismatch, such as a partly written file, forces a fresh download.
                if (file.length() != fileModel.getTotalsize()) {// 文件不完整
                    needDown = true;
                }
            } else {// 没有文件
                needDown = true;
            }
        } else {
            needDown = true;
        }

        if (needDown) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtil.getInstance().hasPermissionStorage(context)) {
                    // Reports failure with status 0 and null error and model. This path and the
                    // cached-success path call the callback without a null check, so callback must
                    // be non-null here.
                    callback.onFailure(0, null, null);
                    return;
                }
            }

            // Takes the text after the last slash as the file name, so "a/b/c.zip" gives "c.zip".
            // Because split drops trailing empty strings, "a/b/" gives "b".
            String[] strs = webUrl.split("/");

            int li = strs.length;

            File file = FileUtils.getFile(strs[li - 1]);

            // A fresh model for this download; its total size is filled in only as progress events
            // arrive.
            final FileModel fileModel1 = new FileModel();

            fileModel1.setFilePath(file.getPath());
            fileModel1.setWebPath(webUrl);
            fileModel1.setName(file.getName());

            AsyncHttpClient ahc = new AsyncHttpClient();

            try {
                FileAsyncHttpResponseHandler handle = new FileAsyncHttpResponseHandler(file) {

                    @Override
                    public void onFailure(int i, Header[] headers, Throwable error, File file) {
                        if (callback != null) {
                            callback.onFailure(i, error, fileModel1);
                        }
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, File file) {
                        if (callback != null) {
                            callback.onSuccess(i, fileModel1);
                        }
                        // Persists the model after notifying the callback, so the next call for
                        // the same URL can take the cached path.
                        DBHelper.getInstance(context).addOrUpdateFileTable(fileModel1);
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        if (callback != null) {
                            callback.onProgress(bytesWritten, totalSize);
                        }
                        // Keeps the latest totalSize reported, which later becomes the expected
                        // length checked against the file on disk.
                        fileModel1.setTotalsize(totalSize);
                        super.onProgress(bytesWritten, totalSize);
                    }
                };


                // The request runs asynchronously. The catch below covers only exceptions thrown
                // while setting it up; network failures arrive through the handler's onFailure.
                ahc.get(webUrl, handle);

            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure(0, e, fileModel1);
                }
            }

        } else {
            // Cached path: returns the stored model with status 0 without touching the network.
            callback.onSuccess(0, fileModel);
        }
    }


}
