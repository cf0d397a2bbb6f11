/*
 * Base activity that fixes the setup order for subclasses and hooks analytics and sharing into the
 * lifecycle. onCreate stores context, tag and application and builds the back-gesture detector;
 * then, if getActivityLayoutId is non-zero, setContentView runs initComp, looks up the black view,
 * then initListener and initData. When back gestures are enabled, touch events go to the detector
 * first. The class also acts as a FilenameFilter that accepts .apk names.
 */
package cn.sh.scustom.janren;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.sh.scustom.janren.listener.BackGestureListener;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FilenameFilter;

public abstract class BasicActivity extends FragmentActivity implements FilenameFilter {
	/**
	 * Set to this in onCreate; null before then.
	 */
	protected BasicActivity activity;

	private MyApplication app;
	/**
	 * Off by default; while false, the detector receives no touch events.
	 */
	private boolean mNeedBackGesture = false;
	private GestureDetector mGestureDetector;

	protected String TAG;
	protected Context context;

	/**
	 * Looked up after initComp; null if the layout has no view with that id, which onResume allows
	 * for.
	 */
	public View black;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		TAG = this.getClass().getSimpleName();
		app = (MyApplication) getApplication();

		initGestureDetector();
		// A zero id skips setContentView, so initComp, initListener and initData run only if the
		// subclass calls setContentView itself.
		int activityLayoutId = getActivityLayoutId();
		if (activityLayoutId != 0) {
			setContentView(activityLayoutId);
		}

	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Views are found before listeners and data are set up; calling setContentView again
		// repeats all three steps.
		initComp();
		black = findViewById(R.id.black);
		initListener();
		initData();
	}

	private void initGestureDetector() {
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(this.getApplicationContext(), new BackGestureListener(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNeedBackGesture) {
			// An event the detector consumes does not reach the views.
			if (mGestureDetector.onTouchEvent(ev))
				return true;
			if (super.dispatchTouchEvent(ev))
				return true;
			return false;
		} else {
			// Exceptions thrown during normal dispatch are swallowed and the event is reported as
			// handled.
			try {
				return super.dispatchTouchEvent(ev);
			} catch (Exception e) {
				return true;
			}
		}
	}

	public void setNeedBackGesture(boolean mNeedBackGesture) {
		this.mNeedBackGesture = mNeedBackGesture;
	}

	/**
	 * 判断是否有网络连接
	 */
	public boolean isNetConnected(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(CONNECTIVITY_SERVICE);
		// Returns true at the first connected network; with no networks the loop does not run and
		// the result is false.
		NetworkInfo[] nets = cm.getAllNetworkInfo();
		for (int i = 0; i < nets.length; i++) {
			if (nets[i].isConnected()) {
				return true;
			}
		}
		return false;
	}

	public void closeInput() {
		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Does nothing when no view has focus, since there is no window token to hide.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean accept(File dir, String filename) {
		// Case-sensitive, so a name ending in .APK is rejected.
		if (filename.endsWith(".apk")) {
			return true;
		}
		return false;
	}

	protected boolean isLogin() {
		boolean isLogin = app.isLogin();
		if (!isLogin) {
			// Side effect: opens the login screen when not logged in, so call this only where that
			// redirect is wanted.
			IntentUtil.go2Login(context);
		}
		return isLogin;
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG);
		// Hides the black overlay each time the activity returns to the foreground.
		if (black != null) {
			black.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the sharing SDK after the framework's own handling.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Releases the sharing SDK before the framework destroys the activity.
		UMShareAPI.get(this).release();
		super.onDestroy();
	}
	
	/*
	 * 初始化视图
	 */
	protected abstract void initComp();

	/**
	 * 得到当前activity的Layout
	 */
	protected abstract int getActivityLayoutId();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 初始化监听
	 */
	protected abstract void initListener();

}
