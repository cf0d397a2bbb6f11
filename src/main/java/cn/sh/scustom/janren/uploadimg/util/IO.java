package cn.sh.scustom.janren.uploadimg.util;

import cn.sh.scustom.janren.uploadimg.QiNiuUploadUtil;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

/**
 * 文件上传到七牛; 经 QiNiuUploadUtil 共用的 UploadManager 发送, 上传地址取其默认配置
 */
public class IO {

	/**
	 * @param auth
	 *            上传凭证
	 * @param key
	 *            七牛上的完整文件名
	 * @param file
	 *            本地文件
	 * @param extra
	 *            自定义变量, 可为 null
	 * @param callBack
	 *            进度与结果
	 */
	public static void putFile(Authorizer auth, String key, final File file, PutExtra extra,
			final CallBack callBack) {
		// 七牛只给出 0 到 1 的进度, 换算成已上传字节数交给回调
		final long total = file.length();
		UploadOptions options = new UploadOptions(extra == null ? null : extra.params, null,
				false, new UpProgressHandler() {

					@Override
					public void progress(String key, double percent) {
						callBack.onProcess((long) (percent * total), total);
					}
				}, null);

		QiNiuUploadUtil.doUploadFile(file, key, auth.getUploadToken(), new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (info.isOK() && response != null) {
					callBack.onSuccess(new UploadCallRet(key, response.toString()));
				} else {
					callBack.onFailure(new CallRet(info.toString()));
				}
			}
		}, options);
	}
}
