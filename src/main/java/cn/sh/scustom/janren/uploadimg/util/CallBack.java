package cn.sh.scustom.janren.uploadimg.util;

/**
 * 上传回调, 在主线程调用
 */
public interface CallBack {

	/**
	 * 上传进度
	 * 
	 * @param current
	 *            已上传的字节数
	 * @param total
	 *            文件总字节数
	 */
	public void onProcess(long current, long total);

	/**
	 * 上传成功
	 */
	public void onSuccess(UploadCallRet ret);

	/**
	 * 上传失败
	 */
	public void onFailure(CallRet ret);
}
