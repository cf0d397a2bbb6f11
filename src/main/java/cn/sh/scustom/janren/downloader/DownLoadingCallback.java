/*
 * Abstract base over DownloaderCallback that redeclares its failure, progress and success
 * callbacks as abstract, so every subclass must implement all three.
 */
package cn.sh.scustom.janren.downloader;

import cn.sh.scustom.janren.dao.FileModel;

public abstract class DownLoadingCallback implements DownloaderCallback {
    @Override
    public abstract void onFailure(int statusCode, Throwable error,
                                   FileModel fileModel);

    @Override
    public abstract void onProgress(long bytesWritten, long totalSize);

    @Override
    public abstract void onSuccess(int statusCode, FileModel fileModel);
}
