/*
 * Uploads local images through IO.putFile with the token given to the constructor, and writes each
 * returned key into the slot of a shared array. Only slots that are empty are uploaded. Each
 * request carries its slot index, and the success handler reads it back to know which slot to
 * fill. When no slot is left empty, the whole array goes to ImageUploadCallBack.uploadSuccess. A
 * failed request, or a response whose JSON cannot be read, reports the local file name through
 * uploadFaild.
 */
package cn.sh.scustom.janren.uploadimg;

import android.text.TextUtils;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.uploadimg.util.Authorizer;
import cn.sh.scustom.janren.uploadimg.util.CallBack;
import cn.sh.scustom.janren.uploadimg.util.CallRet;
import cn.sh.scustom.janren.uploadimg.util.IO;
import cn.sh.scustom.janren.uploadimg.util.PutExtra;
import cn.sh.scustom.janren.uploadimg.util.UploadCallRet;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUtil {

	private Authorizer auth;
	private String filePrefix;
	private static String bucketName = "jr-user";
	private ImageUploadCallBack callBack;

	private int count = 0;

	public ImageUtil(String token, String filePre, ImageUploadCallBack callBack) {
		this.callBack = callBack;
		auth = new Authorizer();
		auth.setUploadToken(token);
		filePrefix = filePre;
	}

	/**
	 * files must be index-aligned with images, because files[i] is uploaded for each empty
	 * images[i]; if no slot is empty, nothing is sent and no callback fires.
	 */
	public void doUpload(File[] files, final String[] images) {

		if (images == null)
			return;

		try {
			for (int i = 0; i < images.length; i++) {
				if (TextUtils.isEmpty(images[i])) {
					String fileName = filePrefix;
					if (MyApplication.getInstance() != null && MyApplication.getInstance().getLocalUser() != null)
						fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
					else
						fileName += "androidnulluser";

					// Remote name is prefix + user id + "-" + current millis + "-" + slot index, or
					// prefix + "androidnulluser" + millis + "-" + slot index when there is no user.
					fileName += System.currentTimeMillis() + "-" + i;
					
					System.out.println(files[i].getName());
					PutExtra extra = new PutExtra();

					extra.params = new HashMap<String, String>();
					// 记录图片序号，上传成功后从响应中取回
					extra.params.put("x:a", i + "");

					uploadFile(files[i], images, extra, fileName, files[i].getName());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void uploadFile(File file, final String[] images, PutExtra extra, String fileName, final String oldName) {
		IO.putFile(auth, fileName, file, extra, new CallBack() {

			@Override
			public void onProcess(long current, long total) {
				int percent = (int) (current * 100 / total);
				// 进度
			}

			@Override
			public void onSuccess(UploadCallRet ret) {
				// 上传成功
				String response = ret.getResponse();
				try {
					// The "x:a" value sent in PutExtra comes back in the response, so uploads
					// finishing in any order still land in their own slot.
					int index = Integer.parseInt(new JSONObject(response).getString("x:a"));
					images[index] = ret.getKey();

					synchronized (this) {
						boolean allFinished = true;
						// Every upload finishes by scanning the whole array, and only the scan
						// that finds no empty slot calls uploadSuccess.
						for (String s : images) {
							if (TextUtils.isEmpty(s)) {
								allFinished = false;
								break;
							}
						}

						if (allFinished) {
							callBack.uploadSuccess(images);
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// An unreadable response is reported as a failure for this file, and its slot
					// stays empty.
					callBack.uploadFaild(oldName);
				}

			}

			@Override
			public void onFailure(CallRet ret) {
				callBack.uploadFaild(oldName);
			}
		});
	}

	public interface ImageUploadCallBack {
		public void uploadSuccess(String[] images);

		public void uploadFaild(String fileName);
	}

}
