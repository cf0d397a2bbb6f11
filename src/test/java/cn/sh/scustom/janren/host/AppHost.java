package cn.sh.scustom.janren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import com.hyphenate.chat.EMClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import cn.mirilix.jr.model.data.Account;
import cn.mirilix.jr.model.data.Country;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.activity.CountryChooseActivity;
import cn.sh.scustom.janren.activity.LoginActivity;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.http.Login;
import cn.sh.scustom.janren.activity.LoadingActivity;
import cn.sh.scustom.janren.activity.MainActivity;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.photomultiple.AlbumActivity;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.IntentUtil;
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
	 * Logs in on LoginActivity as the user does: picks the country (+86), types the number and password
	 * and taps log-in; returns the screen once the app holds a user or has shown why not.
	 */
	public static LoginActivity logInOnScreen(String phone, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		chooseCountry(login, cn.sh.scustom.janren.R.id.login_country, "86");
		((EditText) login.findViewById(cn.sh.scustom.janren.R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(cn.sh.scustom.janren.R.id.login_pwd)).setText(password);
		tap(login.findViewById(cn.sh.scustom.janren.R.id.login_submit));
		runUntil(() -> MyApplication.getInstance().isLogin() || shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().stream().anyMatch(i -> "login_faild".equals(i.getAction())), 15000);
		return login;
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

	/**
	 * LoadingActivity copies the city and country databases from the assets to /data/data/&lt;package&gt;/databases,
	 * the app's database folder on a device; under Robolectric that folder is elsewhere, so the host puts
	 * them where the app's SQLiteOpenHelpers open them.
	 */
	public static void installDatabases() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		for (String name : new String[] { "citys.db", "country.db", "travelcity.db" }) {
			File db = app.getDatabasePath(name);
			db.getParentFile().mkdirs();
			try (InputStream in = app.getAssets().open(name)) {
				Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/**
	 * The next activity of the class that the app starts within the time, created and resumed from the
	 * app's own intent (other activities started meanwhile are passed over); null when none comes.
	 */
	public static <T extends Activity> T next(Class<T> type, long millis) throws InterruptedException {
		Intent intent = nextIntent(i -> i.getComponent() != null
				&& type.getName().equals(i.getComponent().getClassName()), millis);
		return intent == null ? null : Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next intent the app starts an activity with that matches, within the time (others are passed over); or null. */
	public static Intent nextIntent(Predicate<Intent> wanted, long millis) throws InterruptedException {
		final Intent[] found = new Intent[1];
		final Application app = RuntimeEnvironment.getApplication();
		runUntil(() -> {
			for (Intent i = shadowOf(app).getNextStartedActivity(); i != null && found[0] == null;
					i = shadowOf(app).getNextStartedActivity()) {
				if (wanted.test(i)) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}, millis);
		return found[0];
	}

	/** The user picks a photo in the album the caller opened (AlbumActivity hands it back in MultipleBimp.drr). */
	public static void pickPhoto(Activity caller) throws Exception {
		Intent album = nextIntent(i -> i.getComponent() != null
				&& AlbumActivity.class.getName().equals(i.getComponent().getClassName()), 5000);
		MultipleBimp.drr.add(photo(File.createTempFile("photo", ".jpg")).getPath());
		shadowOf(caller).receiveResult(album, Activity.RESULT_OK, null);
	}

	/** The user picks a photo in the phone's gallery the caller opened (ACTION_PICK); its file comes back as the data. */
	public static void pickFromGallery(Activity caller) throws Exception {
		Intent gallery = nextIntent(i -> Intent.ACTION_PICK.equals(i.getAction()), 5000);
		File file = photo(File.createTempFile("gallery", ".jpg"));
		shadowOf(caller).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** The phone's cropper the caller opened writes the cropped photo where the app asked for it and returns. */
	public static void cropPhoto(Activity caller) throws Exception {
		Intent crop = nextIntent(i -> "com.android.camera.action.CROP".equals(i.getAction()), 5000);
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		photo(new File(out.getPath()));
		shadowOf(caller).receiveResult(crop, Activity.RESULT_OK, null);
	}

	/** Writes a small JPEG photo to the file. */
	private static File photo(File file) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		img.setRGB(10, 10, 0x29c08c);
		file.getParentFile().mkdirs();
		ImageIO.write(img, "jpg", file);
		return file;
	}

	/** Runs the next service of the class that the app starts within the time, as the system would (Robolectric runs none). */
	public static <T extends Service> T runService(Class<T> type, long millis) throws InterruptedException {
		final Intent[] found = new Intent[1];
		final Application app = RuntimeEnvironment.getApplication();
		runUntil(() -> {
			for (Intent i = shadowOf(app).getNextStartedService(); i != null && found[0] == null;
					i = shadowOf(app).getNextStartedService()) {
				if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}, millis);
		return found[0] == null ? null : Robolectric.buildService(type, found[0]).create().startCommand(0, 1).get();
	}

	/** Hands the result the started activity finished with back to the one that started it, as the system does. */
	public static void returnResult(Activity caller, Activity started) {
		shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
	}

	/**
	 * Picks a country as the user does: clicks the caller's country view, taps the row of the calling
	 * code (e.g. "86") in the CountryChooseActivity it opens and hands its result back.
	 */
	public static void chooseCountry(Activity caller, int countryView, String pcode) throws InterruptedException {
		tap(caller.findViewById(countryView));
		CountryChooseActivity chooser = next(CountryChooseActivity.class, 5000);
		ListView list = (ListView) chooser.findViewById(cn.sh.scustom.janren.R.id.city_search);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof Country && pcode.equals(((Country) item).getCountryPcode())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				break;
			}
		}
		returnResult(caller, chooser);
	}

	/** Posts a JSON request to a path of the server the app points at and returns the answer's text. */
	public static String ask(String path, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(BasicConfig.appurl + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps a view as a user can: only one that is shown and enabled. */
	public static void tap(View v) {
		if (!v.isShown() || !v.isEnabled()) {
			throw new IllegalStateException("cannot tap " + v + ": shown " + v.isShown() + ", enabled " + v.isEnabled());
		}
		v.performClick();
	}

	/** Whether a text the user can see on the screen contains the text. */
	public static boolean shows(View v, String text) {
		return Hand.find(v, text) != null;
	}

	/** The app's dialog (MyDialog) showing the text, once it shows within the time; null when none does. */
	public static Dialog dialog(String text, long millis) throws InterruptedException {
		final Dialog[] found = new Dialog[1];
		runUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				View content = d.findViewById(cn.sh.scustom.janren.R.id.dialog_content);
				if (d.isShowing() && content instanceof TextView && text.equals(((TextView) content).getText().toString())) {
					found[0] = d;
				}
			}
			return found[0] != null;
		}, millis);
		return found[0];
	}

	/** MainActivity as a finished log-in opens it (IntentUtil.go2Main), already past the start screen. */
	public static MainActivity openMain() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).get();
		IntentUtil.go2Main(login, 1, true);
		return Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
	}

	/**
	 * Runs the service of the given class as the device would when the app has started it: created
	 * once, then handed each start command (Robolectric only records startService).
	 */
	public static void runStartedServices(Class<? extends Service> type) {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<? extends Service> service = null;
		int startId = 0;
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
			if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
				if (service == null) {
					service = Robolectric.buildService(type, started).create();
				}
				service.withIntent(started).startCommand(0, ++startId);
			}
		}
	}

	/**
	 * Logs in (the app may hold a user already) and waits until this log-in has succeeded and both
	 * the app and its chat service hold the user; true when they do.
	 */
	public static boolean logInAs(String phone, String password, final String userId) throws InterruptedException {
		final Application app = RuntimeEnvironment.getApplication();
		final long before = broadcasts(app, "login_succeed");
		logIn(phone, password);
		return runUntil(() -> broadcasts(app, "login_succeed") > before && MyApplication.getInstance().isLogin()
				&& userId.equals(MyApplication.getInstance().getLocalUser().getId())
				&& userId.equals(EMClient.getInstance().getCurrentUser()), 15000);
	}

	/**
	 * logInAs, then runs the friend sync the log-in starts (GetUserFriendsService) until it has
	 * announced its end ("action_fresh_msg_info"); true when both are done.
	 */
	public static boolean logInAndSync(String phone, String password, String userId) throws InterruptedException {
		final Application app = RuntimeEnvironment.getApplication();
		final long before = broadcasts(app, "action_fresh_msg_info");
		if (!logInAs(phone, password, userId)) {
			return false;
		}
		runStartedServices(GetUserFriendsService.class);
		return runUntil(() -> broadcasts(app, "action_fresh_msg_info") > before, 15000);
	}

	/** How many broadcasts with the action the app has sent. */
	private static long broadcasts(Application app, String action) {
		return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
	}

	/**
	 * Sends one request of the app's API (JRHTTPAPIService) and waits for its parsed answer; null when
	 * none came.
	 */
	public static BasicRes request(Consumer<JrhttpRes> send) throws InterruptedException {
		final BasicRes[] answer = new BasicRes[1];
		final boolean[] done = new boolean[1];
		send.accept(new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				done[0] = true;
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				answer[0] = res;
				done[0] = true;
			}
		});
		runUntil(() -> done[0], 15000);
		return answer[0];
	}

	/** The next activity start the app asked for that opens the given screen, or null. */
	public static Intent nextStarted(Class<? extends Activity> screen) {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
				return started;
			}
		}
		return null;
	}

	/** The shown text view under root whose text contains the given text, or null. */
	public static TextView findText(View root, String text) {
		return find(root, TextView.class, v -> v.getText().toString().contains(text));
	}

	/** The first shown view of the type under root (root included) that passes the test, or null. */
	public static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && root.isShown() && test.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				T found = find(g.getChildAt(i), type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
