/*
 * Uploads the images listed in UploadImgSingleton and reports each image's progress and result
 * through broadcasts. onStartCommand walks the singleton's path names and skips paths with no
 * model. A path that already has a URL in PicUploadIns counts as done; every other path goes to
 * QiNiuUploadUtil with the token from the intent. The progress and completion handlers map the
 * upload key back to its model by web path. pendingUploads counts started uploads, so the service
 * stops when the last one completes or when none was started.
 */
package cn.sh.scustom.janren.task;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.uploadimg.QiNiuUploadUtil;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class UploadImgFileService extends Service {
    private String uptoken;
    /**
     * Raised for each upload started and lowered for each completion; reaching 0 or below stops
     * the service.
     */
    private int pendingUploads;
    private UpCompletionHandler upHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // Lowered on success and failure alike, e.g. with two uploads started, the first
            // completion leaves 1 and the second reaches 0 and stops the service.
            if (--pendingUploads <= 0) {
                stopSelf();
            }
            // Receivers get the local file path in "value", not the upload key; a key with no
            // matching model sends no broadcast.
            if (info.isOK()) {
                UploadImgModel uploadImgModel = getModelFromQiniu(key);
                if (uploadImgModel != null) {
                    sendBroadcast(new Intent("broadcast_complate").putExtra("value", uploadImgModel.getFilePath()));
                }
                LogUtil.printLogE("COMPLETE", "完成");
                return;
            } else {

                UploadImgModel uploadImgModel = getModelFromQiniu(key);
                if (uploadImgModel != null) {
                    sendBroadcast(new Intent("broadcast_fail").putExtra("value", uploadImgModel.getFilePath()));
                }
            }
        }
    };
    /**
     * Each progress event writes the percent into the shared model; the "braod_percent" broadcast
     * has no extras, so receivers read the percent from the singleton.
     */
    private UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
            LogUtil.printLogE("UploadImgFileService", percent + "    " + key);
            UploadImgModel uploadImgModel = getModelFromQiniu(key);
            if (uploadImgModel != null) {
                uploadImgModel.setPercent((float) percent);
                sendBroadcast(new Intent("braod_percent"));
            }
        }
    }, null);

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops the service without uploading anything.
        if (intent == null) {
            stopSelf();
            return START_STICKY_COMPATIBILITY;
        } else {
            uptoken = intent.getStringExtra("token");
            // Each path name is the key into both the model map and the PicUploadIns URL map.
            String[] uploadPathNames = UploadImgSingleton.getInstance().getUploadPathNames();
            boolean hasUpIng=false;
            if (uploadPathNames!=null) {
            	for (int i = 0; i < uploadPathNames.length; i++) {
            		String string = uploadPathNames[i];
            		Map<String, UploadImgModel> uploadImgModelMaps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
            		UploadImgModel uploadImgModel = uploadImgModelMaps.get(string);
            		//确保model不能为空
            		if (uploadImgModel!=null) {
            			LogUtil.printLogE("提交七牛", uploadImgModel.getFilePath()+"         "+uploadPathNames[i]);
            			Map<String, String> postPicMap = PicUploadIns.getInstance().getPostPicMap();
            			String url = postPicMap.get(string);
            			// An empty or missing URL means the image still needs uploading; the
            			// model's web path becomes the upload key that getModelFromQiniu later
            			// matches.
            			if (TextUtils.isEmpty(url)) {
            				QiNiuUploadUtil.doUploadFile(new File(string), uploadImgModel.getWebPath(),
            						uptoken, upHandler,options);
            				hasUpIng=true;
            				pendingUploads++;
            			}else {
            				// An already uploaded path is reported complete at 100% at once, e.g.
            				// with paths a and b where only a has a URL, a is broadcast now while
            				// b uploads and keeps the service alive.
            				uploadImgModel.setPercent(100);
            				sendBroadcast(new Intent("broadcast_complate").putExtra("value", string));
            			}
            		}
            	}
			}
            // When at least one upload has started, the service is left running until every upload finishes.
            if (!hasUpIng) {
				stopSelf();
			}
          
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Scans the model map linearly for the entry whose web path equals the upload key and returns
     * null when none matches; if two models share a web path, the first one found wins.
     */
    private UploadImgModel getModelFromQiniu(String addr) {
        Set<Entry<String, UploadImgModel>> entrySet = UploadImgSingleton.getInstance().getUploadImgModelMaps().entrySet();
        UploadImgModel uploadImgModel = null;
        for (Entry<String, UploadImgModel> entry : entrySet) {
            String web=entry.getValue().getWebPath();
            if (addr.equals(web)) {
                String key=entry.getKey();
                uploadImgModel = UploadImgSingleton.getInstance().getUploadImgModelMaps().get(key);
                break;
            }
        }
        return uploadImgModel;
    }
}
