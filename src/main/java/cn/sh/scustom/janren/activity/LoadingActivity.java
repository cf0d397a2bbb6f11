/*
 * Runs the app's launch screen. After the runtime permissions it starts location tracking,
 * prepares local data and the bundled databases, and then fetches the user profile and a start-up
 * ad. The ad is shown in the shining image view, and a delayed message on handler then calls
 * operation, which either shows a three-page first-run guide or goes straight on. Each way out
 * (the timer, the skip button, the guide's last page through finishGo, or a tap on the ad) ends in
 * getIn, which waits for a channel-list request, then opens MainActivity and finishes. The
 * asynchronous callbacks share the fields navigation, object and adTapped, so isNewVersion must
 * run before navigation is read.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.mirilix.jr.model.GetStartActRes;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.mirilix.jr.url.BasicReq;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.BasicFragmentPagerAdapter;
import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.FileModel;
import cn.sh.scustom.janren.downloader.Downloader;
import cn.sh.scustom.janren.downloader.DownloaderCallback;
import cn.sh.scustom.janren.fragment.LoadingFragment0;
import cn.sh.scustom.janren.fragment.LoadingFragment1;
import cn.sh.scustom.janren.fragment.LoadingFragment3;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.imp.ImpFinish;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.LastChannel;
import cn.sh.scustom.janren.task.CheckVersionService;
import cn.sh.scustom.janren.task.FileSaveInSysTask;
import cn.sh.scustom.janren.task.LocationService;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.FaceConversionUtil;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.zing.JRWaiter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ImpFinish so that the last guide page can hand control back through finishGo.
 */
public class LoadingActivity extends BasicActivity implements ImpFinish {


	/**
	 * Guide pages, filled only by operation when navigation is set. Its size also sets how many
	 * dots are built and which index counts as the last page.
	 */
	private List<BasicFragment> fragments = new ArrayList<BasicFragment>();

	private ViewPager vp;

	private View skip;

	/**
	 * One dot per guide page, indexed like fragments. It is created in operation, which is also
	 * where the pager gets its pages, so onPageSelected always finds it filled.
	 */
	private ImageView[] points;

	private LinearLayout v_points;

	private View v_skip;

	/**
	 * Set by isNewVersion when the stored version differs from the current one. True shows the
	 * guide and copies the city database again.
	 */
	private boolean navigation;

	private ImageView shining;

	/**
	 * The start-up ad. picRead first loads the cached one, and getStartAct replaces it with the
	 * server's answer, which may be null. It reaches MainActivity only when the user taps the
	 * image, and getWrongStart uses it to choose the delay.
	 */
	private ActSup object;

	/**
	 * Set on the first ad tap. It blocks a second tap and makes later handler messages do nothing,
	 * so the timer cannot open MainActivity a second time.
	 */
	private boolean adTapped;

	/**
	 * Makes sure the phone-state permission is asked at most once, so a denial does not loop.
	 */
	private boolean phoneStateRequested;

	/**
	 * Every message, whatever its what value, runs operation() unless the ad was tapped; all
	 * callers post what 0, so removeMessages(0) cancels any pending one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!adTapped) {
				operation();
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_loading;
	}

	@Override
	public void onBackPressed() {
		// Sends the task to the background instead of finishing, so the splash and its pending
		// messages survive the back key.
		moveTaskToBack(true);
	}

	@Override
	protected void initComp() {
		vp = (ViewPager) findViewById(R.id.vp);
		skip = findViewById(R.id.skip);
		v_points = (LinearLayout) findViewById(R.id.v_points);
		v_skip = findViewById(R.id.v_skip);
		shining = (ImageView) findViewById(R.id.shining);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		String permissionTip = PermissionUtil.getInstance().getPermissionTip(activity);
		if(!TextUtils.isEmpty(permissionTip)){
			String st = "授权失败,可能会影响" + permissionTip + "功能!";
		}
		// Start-up goes on through afterPermission whatever was granted or denied.
		afterPermission();
	}

	@Override
	protected void initListener() {
		shining.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancels the pending timer first so it cannot race the tap into a second getIn.
				handler.removeMessages(0);
				if (adTapped) {
					return;
				}
				adTapped = true;
					// Passes the ad on, so MainActivity receives it as the value extra.
					getIn(object);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				// 改变所有圆圈的背景
				for (int a = 0; a < fragments.size(); a++) {
					// 如果index和当前的a相等就显示选中的圆点，否则显示未选中的圆点
					if (a == index) {
						points[index].setImageResource(R.drawable.loading_p0);
					} else {
						points[a].setImageResource(R.drawable.loading_p1);
					}
				}
				// The last page holds the finish action, so the dots are hidden there. With three
				// pages, index 2 hides them and index 0 or 1 shows them.
				if (index == fragments.size() - 1) {
					v_points.setVisibility(View.GONE);
				} else {
					v_points.setVisibility(View.VISIBLE);
				}
			}

		});
		skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skipping leaves the ad out of the intent.
				getIn(null);
			}
		});
	}

	@Override
	protected void initData() {
		// On Android 6.0 and up the general request runs first, and its answer arrives in
		// onRequestPermissionsResult. Older versions grant permissions at install and go on at
		// once.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			PermissionUtil.getInstance().permission(activity);
		}else {
			afterPermission();
		}

	}

	private void afterPermission(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Asks once for phone state; the request's result calls afterPermission again, which
			// then goes on whether or not it was granted.
			if (!phoneStateRequested && !PermissionUtil.getInstance().hasPermissionReadPhoneState(context)) {
				phoneStateRequested = true;
				PermissionUtil.getInstance().permissionReadPhoneState(activity);
				return;
			}
		}
		// Reached only once the permission step is done. The profile and ad fetch in getJRWaiter
		// start after the local preparation in readyData.
		startService(new Intent(this, LocationService.class));
		readyData();
		getJRWaiter();
	}

	private void readyData() {
		Preference.writeFriendsService(false);
		// Shows the cached ad, if any, without starting the timer. With turnon false no handler
		// message is sent, so the timer waits for getStartAct.
		picRead(false);
		// Must run before the check below, because it sets navigation.
		isNewVersion();
		initSina();
		// Loads the face text on a separate thread, and nothing here waits for it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FaceConversionUtil.getInstace().getFileText(getApplication());
			}
		}).start();
		locationInfo();
		// The city database is copied again after an install or upgrade, or whenever the existing
		// file cannot be opened. The cover image is compressed in the same case, and a failure
		// there is only logged.
		if (navigation || !checkDataBase(getDatabasePath("citys.db").getPath())) {
			saveCityDataIn();
			File f = FileUtils.getFile("cover");
			try {
				BitmapTools.compressFile(f,getResources(),R.drawable.cover);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		// The country and travel-city databases are copied on every launch.
		saveCountryDataIn();
		saveTravelCityDataIn();
	}


	private void picRead(final boolean turnon) {
		object = Preference.readingLoadingAD(context);
		// With no usable image URL and turnon set, a 300 ms message moves on almost at once.
		if (object == null || TextUtils.isEmpty(object.getImgURL())) {
			if (turnon) {
				handler.sendEmptyMessageDelayed(0, 300);
			}
		} else {
			Downloader.beforeDownload(context, object.getImgURL(), new DownloaderCallback() {

				@Override
				public void onProgress(long arg0, long arg1) {
				}

				@Override
				public void onSuccess(int status, FileModel file) {
					// Records the downloaded file, then shows it from local storage.
					DBHelper.getInstance(context).addOrUpdateFileTable(file);
					ImageLoader.getInstance().displayImage("file://" + file.getFilePath(), shining);
					if (turnon) {
						// The ad stays on screen 3000 ms before operation runs.
						handler.sendEmptyMessageDelayed(0, 3000);
					}

				}

				@Override
				public void onFailure(int status, Throwable throwable, FileModel file) {
					if (turnon) {
						// If the download fails, the image loads straight from its URL. The timer
						// starts only when that load ends, whether it succeeded or failed, so a
						// broken ad still leads on after 3000 ms. With turnon false, a failed
						// download shows nothing.
						ImageLoader.getInstance().displayImage(object.getImgURL(),shining, new SimpleImageLoadingListener(){
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								super.onLoadingFailed(imageUri, view, failReason);
								handler.sendEmptyMessageDelayed(0, 3000);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								handler.sendEmptyMessageDelayed(0, 3000);
							}
						});
					}
				}

				@Override
				public void onAllSuccess() {
				}
			});
		}
	}

	private void operation() {
		// True builds the guide; otherwise the ad phase is over and the app moves on.
		if (navigation) {
			v_skip.setVisibility(View.VISIBLE);
			fragments.add(LoadingFragment0.getInstance());
			fragments.add(LoadingFragment1.getInstance());
			LoadingFragment3 instance = LoadingFragment3.getInstance();
			// The last page calls back through finishGo, which is the guide's only way out besides
			// skip.
			instance.setImpFinish(this);
			fragments.add(instance);

			// The dots are rebuilt from scratch. With three pages, dot 0 starts selected and dots
			// 1 and 2 start unselected.
			points = new ImageView[fragments.size()];
			v_points.removeAllViews();

			for (int i = 0; i < fragments.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				points[i] = new ImageView(context);
				points[i].setPadding(10, 10, 10, 10);
				if (i == 0) {
					points[i].setImageResource(R.drawable.loading_p0);
				} else {
					points[i].setImageResource(R.drawable.loading_p1);
				}
				v_points.addView(points[i], params);
			}
			vp.setAdapter(new BasicFragmentPagerAdapter(getSupportFragmentManager(), fragments));
			v_skip.setVisibility(View.VISIBLE);
		} else {
			getIn(null);
		}
	}

	private void isNewVersion() {
		SharedPreferences sp = getSharedPreferences("version", MODE_APPEND);
		BasicReq basicReq = new BasicReq();
		// A missing entry reads as "0". An empty or different stored value counts as a new
		// version.
		String version = sp.getString("version", "0");
		// For example, on a fresh install "0" is compared with getVersion. If they differ, the
		// cached index data, channels, sina data and badge flags are cleared and the guide is
		// shown.
		if (TextUtils.isEmpty(version) || !basicReq.getVersion().equals(version)) {
			activity.getSharedPreferences("indexDataCache", MODE_APPEND).edit().clear().commit();
			ChannelSharedPreferences.clean(context);
			getSharedPreferences("sina", MODE_APPEND).edit().clear().commit();
			// 如果版本号不成功就将偏好设置清除
			navigation = true;
			// 清除小红点
			getSharedPreferences("showredadd", MODE_APPEND).edit().clear().commit();
			getSharedPreferences("searchpoint", MODE_APPEND).edit().clear().commit();
			getSharedPreferences("STR_newpost", MODE_APPEND).edit().clear().commit();
		}
		// The current version is stored every time, so the guide appears only on the first launch
		// after a change.
		sp.edit().putString("version", basicReq.getVersion()).commit();
	}

	private void initSina() {
	}

	/**
	 * Returns false only when opening the file read-write throws, for example when it does not
	 * exist yet. A file that opens is closed again and counts as present.
	 */
	private boolean checkDataBase(String dbfile) {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(dbfile, null,SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			// 抛出異常則為未找到
			return false;
		}if(checkDB != null){
			checkDB.close();
		}return true;
	}

	private void saveCityDataIn() {
		FileSaveInSysTask fileSaveInSysTask = new FileSaveInSysTask(this, 1, "citys.db", null);
		fileSaveInSysTask.execute();
	}

	private void saveCountryDataIn() {
		FileSaveInSysTask fileSaveInSysTask = new FileSaveInSysTask(this, 1, "country.db", null);
		fileSaveInSysTask.execute();
	}

	private void saveTravelCityDataIn() {
		FileSaveInSysTask fileSaveInSysTask = new FileSaveInSysTask(this, 1, "travelcity.db", null);
		fileSaveInSysTask.execute();
	}
	private void getIn(final ActSup object){
		// The stored channel's update time is sent with the request.
		LastChannel lastChannel = ChannelSharedPreferences.readChannel(context,true);
		// Every outcome does the same thing: failure, success, or a status other than 2000. Each
		// one starts CheckVersionService, opens MainActivity with status_code 1 and the right-way
		// flag, attaches the ad only when one was passed, and finishes. The request therefore only
		// decides when the switch happens.
		JRHTTPAPIService. getChannelList(context, lastChannel.getUpdateTime(), new JrhttpRes(){
			@Override
			public void onJRHttpRequestFailure(Throwable error, int errorNo, String errorMsg, String reqAPIName) {
				startService(new Intent(context,CheckVersionService.class));
				Intent intent = new Intent(context, MainActivity.class);
				intent.putExtra("status_code", 1);
				intent.putExtra("mainactivity_comefrom_rightway", true);
				if(object != null){
					intent.putExtra("value", object);
				}
				startActivity(intent);
				LoadingActivity.this.finish();
			}
			@Override
			public void responseResult(boolean requestSuccessful, String reqUrl,BasicRes obj) {
				if(requestSuccessful){
					if (obj.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						try{
							// Only this branch guards startService with a try-catch. An exception
							// there is logged and navigation still goes ahead.
							startService(new Intent(context,CheckVersionService.class));
						}catch(Exception e){
							e.printStackTrace();
						}
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("status_code", 1);
						intent.putExtra("mainactivity_comefrom_rightway", true);
						if(object != null){
							intent.putExtra("value", object);
						}
						startActivity(intent);
						LoadingActivity.this.finish();
					} else {
						startService(new Intent(context,CheckVersionService.class));
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("status_code", 1);
						intent.putExtra("mainactivity_comefrom_rightway", true);
						if(object != null){
							intent.putExtra("value", object);
						}
						startActivity(intent);
						LoadingActivity.this.finish();
					}
				} else {
					startService(new Intent(context,CheckVersionService.class));
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("status_code", 1);
					intent.putExtra("mainactivity_comefrom_rightway", true);
					if(object != null){
						intent.putExtra("value", object);
					}
					startActivity(intent);
					LoadingActivity.this.finish();
				}
			}
		});
	}

	private void getJRWaiter(){
		// A cached profile skips the network request.
		PersonalUser jr = JRWaiter.getInstance().getJR();
		if(jr != null){
			getStartAct();
		}else{
			JRHTTPAPIService. show(JRWaiter.getInstance().getJrId(), new JrhttpRes(){
				@Override
				public void onJRHttpRequestFailure(Throwable error, int errorNo, String errorMsg, String reqAPIName) {
					getStartAct();
				}
				@Override
				public void responseResult(boolean requestSuccessful, String reqUrl,BasicRes obj) {
					if(requestSuccessful){
						if (obj.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							// The body is cast to ShowRes only after a 2000 status.
							ShowRes res = (ShowRes)obj;
							LocalUser jr = res.getUser();
							if(jr != null){
								// Stores the profile as JSON under the user's id.
								Preference.write(JRWaiter.getInstance().getJrId(),Tools.obj2Json(jr));
							}
						}
					}
					// Reached on every response, so the ad fetch follows whether or not the
					// profile was saved.
					getStartAct();
				}
			});
		}
	}

	private void locationInfo(){
		// Restores the last stored coordinates into the application's location data. Each one is
		// applied only when present, and parseDouble throws on a stored value that is not a
		// number.
		SharedPreferences sp = getSharedPreferences("location", MODE_APPEND);
		String lon = sp.getString("lon", "");
		String lat = sp.getString("lat", "");
		if(!TextUtils.isEmpty(lon)){
			MyApplication.getInstance().getLocationData().setLon(Double.parseDouble(lon));
		}
		if(!TextUtils.isEmpty(lat)){
			MyApplication.getInstance().getLocationData().setLat(Double.parseDouble(lat));
		}
	}

	@Override
	public void finishGo() {
		// Leaving from the guide's last page goes on without an ad.
		getIn(null);
	}

	private void getStartAct(){
		JRHTTPAPIService. getStartAct(new JrhttpRes(){
			@Override
			public void onJRHttpRequestFailure(Throwable error, int errorNo, String errorMsg, String reqAPIName) {
				getWrongStart();
			}
			@Override
			public void responseResult(boolean requestSuccessful, String reqUrl,BasicRes obj) {
				if(requestSuccessful){
					if (obj.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						GetStartActRes res = (GetStartActRes)obj;
						// Replaces the cached ad. A null object here also makes getWrongStart skip
						// the delay.
						object = res.getObject();
						if(object != null){
							Preference.writeLoadingAD(context,object);
							// With the new ad stored, picRead runs again, this time starting the
							// timer.
							picRead(true);
						}else{
							getWrongStart();
						}
					}else {
						getWrongStart();
					}
				}else {
					getWrongStart();
				}
			}
		});
	}

	private void getWrongStart() {
		// A cached ad that is still showing gets the full 3000 ms; with no ad, operation runs at
		// once.
		if(object != null){
			handler.sendEmptyMessageDelayed(0, 3000);
		}else {
			handler.sendEmptyMessage(0);
		}
	}
}
