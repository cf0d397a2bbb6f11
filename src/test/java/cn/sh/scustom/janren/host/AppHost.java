package cn.sh.scustom.janren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.mirilix.jr.model.data.Account;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.activity.LoginActivity;
import cn.sh.scustom.janren.http.Login;
import cn.sh.scustom.janren.activity.LoadingActivity;
import cn.sh.scustom.janren.activity.MainActivity;
import cn.sh.scustom.janren.tools.Preference;

/**
 * The host's part of a run, as a device and its user would do it: point the app at a server
 * (the "url" preference that PopupUrl writes), grant what the app asks for, let the main looper run
 * while answers arrive, and follow the screens the app starts.
 */
public final class AppHost {
	private AppHost() {
	}

	/** Writes the "url" preference and lets the app read it as it does at start. */
	public static void pointAt(String serverUrl) {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("url", Context.MODE_PRIVATE).edit().putString("url", serverUrl).commit();
		Preference.url();
		BasicConfig.chatUrls();
	}

	/** The user accepts every permission the manifest asks for. */
	public static void grantPermissions() throws PackageManager.NameNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
	}

	/**
	 * Runs the main looper until the condition holds, at most the given time; the looper's clock goes on
	 * with the real one, so delayed tasks and frames come when they would on a device.
	 */
	public static boolean runUntil(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return done.getAsBoolean();
	}

	/** Logs in through the app's own Login, as LoginActivity does; true once the app holds the user. */
	public static boolean logIn(String phone, String password) throws InterruptedException {
		Account account = new Account();
		account.setType("00");
		account.setAccountId(phone);
		account.setAccountPwd(password);
		account.setCountry("+86");
		Login.getInstance().loginAccount(RuntimeEnvironment.getApplication(), LoginActivity.class.getName(), account);
		runUntil(() -> MyApplication.getInstance().isLogin() || shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().stream().anyMatch(i -> "login_faild".equals(i.getAction())), 15000);
		return MyApplication.getInstance().isLogin();
	}

	/**
	 * Starts LoadingActivity as the launcher does and follows it: skips the guide pages when the first
	 * run shows them, and opens the MainActivity that it starts. Null when it does not get there.
	 */
	public static MainActivity startToMain(long millis) throws InterruptedException {
		final Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] next = new Intent[1];
		runUntil(() -> {
			View skip = loading.findViewById(cn.sh.scustom.janren.R.id.v_skip);
			if (skip != null && skip.getVisibility() == View.VISIBLE) {
				loading.findViewById(cn.sh.scustom.janren.R.id.skip).performClick();
			}
			Intent started = shadowOf(app).getNextStartedActivity();
			while (started != null && next[0] == null) {
				if (started.getComponent() != null
						&& MainActivity.class.getName().equals(started.getComponent().getClassName())) {
					next[0] = started;
				}
				started = shadowOf(app).getNextStartedActivity();
			}
			return next[0] != null;
		}, millis);
		if (next[0] == null) {
			return null;
		}
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}
}
