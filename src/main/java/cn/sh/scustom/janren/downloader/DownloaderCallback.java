package cn.sh.scustom.janren.downloader;

import cn.sh.scustom.janren.dao.FileModel;

/**
 * 文件下载的回调
 */
public interface DownloaderCallback {
	/**
	 * 下载失败
	 */
	void onFailure(int statusCode, Throwable error, FileModel fileModel);

	/**
	 * 下载进度
	 * @param bytesWritten 已下载字节数
	 * @param totalSize 总字节数
	 */
	void onProgress(long bytesWritten, long totalSize);

	/**
	 * 下载成功 (或本地已有完整文件)
	 */
	void onSuccess(int statusCode, FileModel fileModel);

	/**
	 * 一批下载全部结束
	 */
	void onAllSuccess();
}
