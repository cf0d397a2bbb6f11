/*
 * Robolectric tests of the settings screen. Each test calls open, which starts its own stub
 * server, points the app at it, grants permissions, logs in a seeded account and builds
 * ConfigActivity. They cover the voice and shake switches stored in AppConfig, the cache size
 * label and clearing it, logging out, the about page and the popup for the server address, and the
 * version check. open can rewrite a temp copy of the seed so that the server offers a chosen
 * version. assertDownloaded then follows DownloadService through to the installer intent, the
 * written package and its notification text.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.task.CheckVersionService;
import cn.sh.scustom.janren.tools.AppConfig;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.Preference;
import cn.sh.scustom.janren.tools.update.DownloadService;
import cn.sh.scustom.janren.widget.Switcher;
import stubserver.StubServer;

/** Settings (ConfigActivity): switches, cache, log out, and the version check with its download. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	/**
	 * This is the text the update offer dialog is found by.
	 */
	private static final String NEWS = "修复了一些问题\n频道列表更流畅";
	private StubServer server;

	@After
	public void stopServer() {
		// server is set only inside open, so a test that fails before calling it leaves server
		// null here.
		server.stop();
	}

	/** Starts the server; with a version, its seed offers that version as the newer one. */
	private ConfigActivity open(String offeredVersion) throws Exception {
		String seed = "stubs/server/seed.json";
		if (offeredVersion != null) {
			Path dir = Files.createTempDirectory("seed");
			// Every seed*.json file is copied, so the temp folder holds the same set as
			// stubs/server, and only seed.json is then rewritten.
			for (File f : new File("stubs/server").listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"))) {
				Files.copy(f.toPath(), dir.resolve(f.getName()));
			}
			JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dir.resolve("seed.json")),
					StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject info = data.getAsJsonObject("versionInfo");
			info.addProperty("versionCode", offeredVersion);
			// The update URL follows the version: open("4.9.31") makes the server offer
			// /download/app-4.9.31.apk, and assertDownloaded checks that file name.
			info.addProperty("updateUrl", "/download/app-" + offeredVersion + ".apk");
			Files.write(dir.resolve("seed.json"), data.toString().getBytes(StandardCharsets.UTF_8));
			seed = dir.resolve("seed.json").toString();
		}
		// Port 0 lets the server take any free port, and url() reports the address it got.
		server = StubServer.start(0, seed);
		AppHost.pointAt(server.url());
		AppHost.grantPermissions();
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		return Robolectric.buildActivity(ConfigActivity.class).setup().get();
	}

	@Test
	public void switchesCacheAndLogOut() throws Exception {
		ConfigActivity config = open(null);
		Context app = RuntimeEnvironment.getApplication();
		Switcher voice = (Switcher) config.findViewById(R.id.config_voice);
		assertTrue(voice.getCheckBoxChecked());
		AppHost.tap(voice.findViewById(R.id.w_edit_info));
		// Passing true as the default means only a stored false makes these asserts pass.
		assertFalse(AppConfig.getInstance(app).getBoolean("newmsg_voice", true));
		AppHost.tap(config.findViewById(R.id.config_shack).findViewById(R.id.w_edit_info));
		assertFalse(AppConfig.getInstance(app).getBoolean("newmsg_shake", true));
		// A fresh activity reads the stored state, which shows the switch change persisted.
		ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		assertFalse(((Switcher) again.findViewById(R.id.config_voice)).getCheckBoxChecked());

		// the image cache's folder, which the app's image loader makes on a device
		new File(android.os.Environment.getExternalStorageDirectory(), "Android/data/cn.sh.scustom.janren/cache").mkdirs();
		File picture = FileUtils.getFile("old.jpg");
		// 3000 bytes show as 2KB, because 3000 / 1024 = 2.93 and the label drops the fraction.
		Files.write(picture.toPath(), new byte[3000]);
		// The screen is rebuilt so the cache size is measured after the file exists.
		config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		assertTrue(AppHost.shows(config.findViewById(R.id.config_cache), "清除缓存 2KB"));
		AppHost.tap(config.findViewById(R.id.config_cache));
		assertFalse(picture.exists());
		assertTrue(AppHost.shows(config.findViewById(R.id.config_cache), "清除缓存 0B"));

		AppHost.tap(config.findViewById(R.id.config_exit));
		assertFalse(MyApplication.getInstance().isLogin());
		assertFalse(Preference.readAccount().isAutoLogin());
		assertTrue(config.isFinishing());
		// Logging out also broadcasts an intent whose action is logout.
		assertTrue(shadowOf((Application) app).getBroadcastIntents().stream()
				.anyMatch(i -> "logout".equals(i.getAction())));
	}

	@Test
	public void serverAddressSwitchAndAbout() throws Exception {
		ConfigActivity config = open(null);
		AppHost.tap(config.findViewById(R.id.config_about));
		Intent about = AppHost.nextIntent(i -> i.getComponent() != null
				&& HtmlActivity.class.getName().equals(i.getComponent().getClassName()), 5000);
		// The about page URL is built from the server's base url.
		assertEquals(server.url() + "/html/about.html", about.getStringExtra("url"));

		AppHost.tap(config.findViewById(R.id.test));
		// The test button opens a popup whose address field is shown with the current server url.
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.view.View pane = popup.getContentView();
		assertTrue(AppHost.shows(pane, server.url()));
		String other = server.url() + "/jr5";
		((android.widget.EditText) pane.findViewById(R.id.input)).setText(other);
		AppHost.tap(pane.findViewById(R.id.save));
		assertEquals("退出客户端,重新打开", ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
		// the next start reads the chosen address
		Preference.url();
		assertEquals(other, cn.mirilix.jr.url.BasicConfig.appurl);
	}

	@Test
	public void checksTheVersionAndDownloadsTheNewerOne() throws Exception {
		ConfigActivity config = open("4.9.31");
		AppHost.tap(config.findViewById(R.id.config_update));
		Dialog offer = AppHost.dialog(NEWS, 10000);
		assertNotNull("no offer of the newer version", offer);
		AppHost.tap(offer.findViewById(R.id.dialog_confirm));
		assertDownloaded("app-4.9.31.apk", "janren 4.9.31 package\n");
	}

	@Test
	public void checkVersionServiceOffersTheUpdateOnTheSettings() throws Exception {
		open("4.9.40");
		// LoadingActivity starts the check as the app opens
		Robolectric.buildService(CheckVersionService.class).create().startCommand(0, 1);
		Dialog offer = null;
		// The service stores the version info on the application. After that, the last showing
		// dialog whose title is the offer title is taken.
		assertTrue(AppHost.runUntil(() -> MyApplication.getInstance().getVersionInfo() != null, 10000));
		for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && "发现新版本".equals(((TextView) d.findViewById(R.id.dialog_title)).getText().toString())) {
				offer = d;
			}
		}
		assertNotNull("the settings show no offer", offer);
		AppHost.tap(offer.findViewById(R.id.dialog_confirm));
		assertDownloaded("app-4.9.40.apk", "janren 4.9.40 package\n");
	}

	@Test
	public void latestVersionAndMissingPackage() throws Exception {
		ConfigActivity config = open(null);
		AppHost.tap(config.findViewById(R.id.config_update));
		assertTrue(AppHost.runUntil(() -> "当前已为最新版本！".equals(ShadowToast.getTextOfLatestToast()), 10000));

		Intent missing = new Intent(config, DownloadService.class).putExtra("updateUrl",
				server.url() + "/download/app-9.9.9.apk");
		// 9.9.9 is not on the server, so the download must fail and report the failure through the
		// notification text.
		Robolectric.buildService(DownloadService.class, missing).create().startCommand(0, 1);
		assertTrue(AppHost.runUntil(() -> "下载失败, 请稍后重试".equals(notificationText()), 10000));
		// A failed download leaves no file under the package's name.
		assertFalse(FileUtils.getFile("app-9.9.9.apk").exists());
	}

	private void assertDownloaded(String name, String content) throws Exception {
		// The confirm tap must have started DownloadService, which AppHost.runService then runs.
		assertNotNull("the update was not started", AppHost.runService(DownloadService.class, 5000));
		Intent install = AppHost.nextIntent(i -> Intent.ACTION_VIEW.equals(i.getAction()), 10000);
		assertNotNull("no installer opened", install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = FileUtils.getFile(name);
		// The installer's data must point at the downloaded file itself, under the name FileUtils
		// gives it.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(content, new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		assertEquals("下载完成", notificationText());
	}

	private static String notificationText() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the notification posted with id 0x1001. It yields null when none exists, so polls
		// on its text keep waiting until the notification appears.
		android.app.Notification n = shadowOf(nm).getNotification(0x1001);
		return n == null ? null : String.valueOf(shadowOf(n).getContentText());
	}
}
