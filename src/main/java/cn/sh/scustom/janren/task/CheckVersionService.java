/*
 * A started service that asks the server once for the latest app version. If the server's version
 * is newer than the one this app reports, it stores the version info on the application and
 * announces checkversion_new through Observer. It stops itself when offline, and after any
 * response or failure.
 */
package cn.sh.scustom.janren.task;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import cn.mirilix.jr.model.CheckVersionRes;
import cn.mirilix.jr.url.BasicReq;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.tools.JRErrorCode;

public class CheckVersionService extends Service {
	String versionCode;
	MyApplication app;
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}

		app = MyApplication.getInstance();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without a network the service stops at once and makes no request.
		if (!isNetConnected(this)) {
			stopSelf();
		}else{
			doUpdate();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	public boolean isNetConnected(Context c){
        ConnectivityManager cm=(ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] nets=cm.getAllNetworkInfo();
        for(int i =0;i<nets.length;i++ )
        {
            if(nets[i].isConnected())
            return true;
        }
            return false;
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void doUpdate(){
		JRHTTPAPIService.checkVersion(new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if (isSuccess) {
					CheckVersionRes res = (CheckVersionRes) ress;
					// Parsing starts only when the status is 2000 and version info is present.
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue() && res.getVersionInfo() != null) {
						String 	updateUrl = res.getVersionInfo().getUpdateUrl();
						boolean isNeed = res.getVersionInfo().isNeed();
						String apkCode = res.getVersionInfo().getVersionCode();
						String versionCode = new BasicReq().getVersion();
						
						// Versions are compared as integers with the dots removed. For example,
						// local 1.2.3 gives 123 and server 1.2.4 gives 124, and 123 < 124 triggers
						// the update notice.
						apkCode = apkCode.replace(".", "");
						versionCode = versionCode.replace(".", "");
						
						int code1 = Integer.parseInt(versionCode);
						int code2 = Integer.parseInt(apkCode);
						
						if (code1<code2) {
							app.setVersionInfo(res.getVersionInfo());
							Observer observer =  Observer.getInstance();
							observer.notifyObservedAction("checkversion_new");
						}else{
							//不需要更新
						}
						
					}
				}
				// Reached for every response, successful or not, so the service ends after one
				// check.
				stopSelf();
			}
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				stopSelf();
			}
		});
	}

}
