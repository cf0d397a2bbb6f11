/*
 * Runs as an IntentService that, when a network is connected, reads saved error text from
 * preferences and hands any non-empty text to JRHTTPAPIService.collectErrorInfo, with the
 * application and this service as the callback. onCreate sets the application reference before
 * onHandleIntent uses it. Each handled intent ends with stopSelf, whether or not anything was
 * sent.
 */
package cn.sh.scustom.janren.task;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.tools.LogUtil;

/**
 * Sends error text stored under "appErrorInfo"/"errorInfo" through collectErrorInfo(), which
 * clears it once the server has taken it. The response callbacks here are empty.
 */
public class UploadErrorInfoService extends IntentService implements JRHTTPResponse {
private MyApplication app;

    public UploadErrorInfoService() {
        super("name");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs on the IntentService worker thread, so the preference read happens
        // off the main thread.
        if (isNetConnected(this)) {
            // A missing key yields an empty string, which the check below skips.
            String errorInfo = getSharedPreferences("appErrorInfo", Context.MODE_APPEND ).getString("errorInfo", "");
            LogUtil.printLogE("===local rizhi", "====local rizhi"+errorInfo);
            if (!TextUtils.isEmpty(errorInfo)) {
                // This service is passed as the response callback, so the empty methods below
                // receive the result.
                JRHTTPAPIService.collectErrorInfo(app, this, errorInfo);
            }
            stopSelf();
        }else{
            stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
         // Set here because onHandleIntent passes app to the request and runs only after onCreate.
         app = MyApplication.getInstance();
        LogUtil.printLogE("===local rizhi", "====local rizhi");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_NOT_STICKY, startId);
    }

    /**
     * Returns true at the first network reporting connected; a null or empty array, or no
     * connected network, gives false.
     */
    public boolean isNetConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();

        if (mNetworkInfo != null && mNetworkInfo.length>0) {
            for (int i = 0; i < mNetworkInfo.length; i++) {
                if (mNetworkInfo[i].isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
    @Override
    public void onJRHttpRequestSuccess(String response, String subClass) {
    }

    @Override
    public void onJRHttpRequestSuccess(Object model, String subClass) {
    }

    @Override
    public void onJRHttpRequestFailure(Throwable error, int errorNo, String strMsg, String subClass) {

    }
}
