/*
 * Runs UploadErrorInfoService and SoundNotificationService as the system runs a started service,
 * against the stub server of the AppServer rule. For the error report, a text is put in the
 * preferences the report reads and the service is started. The test then waits until the service
 * stops itself and compares the server's "errorInfos" list with its size from before. The sound
 * service is created once and given several start commands, and the shadow of its private
 * SoundPool records which raw resources were played.
 */
package cn.sh.scustom.janren.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;

/**
 * The services the manifest declares and nothing in the app starts, run as the system runs a
 * declared service: the error report (UploadErrorInfoService) and the message sounds
 * (SoundNotificationService).
 */
@RunWith(RobolectricTestRunner.class)
public class DeclaredServicesTest {
	/**
	 * A stack-trace text used as the stored report; the server must keep it unchanged.
	 */
	private static final String CRASH = "java.lang.NullPointerException\n\tat cn.sh.scustom.janren.activity.MainActivity.onResume";

	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void theStoredErrorReportGoesToTheServerWhichKeepsItAndTheDeviceForgetsIt() throws Exception {
		SharedPreferences saved = storeErrorReport(CRASH);
		// This array is read again inside the wait below, so growth is seen only if the server
		// appends to it. before is taken first so that seeded reports do not count.
		JsonArray reports = app.store().list("errorInfos");
		int before = reports.size();
		runErrorReport();
		// Both conditions must hold within 10 s: one new report on the server and an empty stored
		// text. A report that is sent but not cleared fails, and so does one that is cleared but
		// not sent.
		assertTrue("the report did not arrive", AppHost.runUntil(() -> reports.size() == before + 1
				&& saved.getString("errorInfo", null).isEmpty(), 10000));
		// The new report sits at index before, directly after the reports that were already there.
		JsonObject report = reports.get(before).getAsJsonObject();
		assertEquals(CRASH, report.get("errorInfo").getAsString());
		// Besides the text, the report must carry the app's configured version.
		assertEquals(BasicConfig.version, report.get("version").getAsString());
	}

	@Test
	public void noReportGoesOutWithoutTextOrWithoutANetwork() throws Exception {
		JsonArray reports = app.store().list("errorInfos");
		int before = reports.size();
		// An empty text while the network is up: this run must stop without sending anything.
		storeErrorReport("");
		runErrorReport();

		SharedPreferences saved = storeErrorReport(CRASH);
		NetworkInfo[] networks = ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
		// Every network that the shadow ConnectivityManager lists is marked disconnected, so the
		// second run sees no connection.
		for (NetworkInfo n : networks) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		runErrorReport();
		// Waits one second for a report from either run; a false result means neither the empty
		// text nor the offline run sent one.
		assertFalse("a report went out", AppHost.runUntil(() -> reports.size() > before, 1000));
		// Offline, the stored text must stay as it was for a later run rather than be cleared.
		assertEquals(CRASH, saved.getString("errorInfo", null));
	}

	@Test
	public void eachStartPlaysTheSoundItsExtraNames() {
		Context context = RuntimeEnvironment.getApplication();
		SoundNotificationService service = Robolectric.buildService(SoundNotificationService.class).create().get();
		// The pool is a private field read by reflection, so renaming that field breaks the test
		// here.
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(service, "pool"));
		// Forgets anything played before the first start command, so the checks below see only
		// what the start commands play.
		pool.clearPlayed();
		service.onStartCommand(new Intent(context, SoundNotificationService.class)
				.putExtra("sound_type", SoundNotificationService.SOUND_SEND), 0, 1);
		assertTrue(pool.wasResourcePlayed(R.raw.send));
		assertFalse(pool.wasResourcePlayed(R.raw.recieve));
		// without the extra: the receive sound; a value that names neither: nothing
		service.onStartCommand(new Intent(context, SoundNotificationService.class), 0, 2);
		assertTrue(pool.wasResourcePlayed(R.raw.recieve));
		pool.clearPlayed();
		service.onStartCommand(new Intent(context, SoundNotificationService.class).putExtra("sound_type", 7), 0, 3);
		assertFalse(pool.wasResourcePlayed(R.raw.recieve) || pool.wasResourcePlayed(R.raw.send));
	}

	/** An error text as the app keeps it for the report ("appErrorInfo" / "errorInfo"). */
	private static SharedPreferences storeErrorReport(String text) {
		// commit() writes synchronously, so the service started next reads the text already
		// stored.
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("appErrorInfo", Context.MODE_PRIVATE);
		sp.edit().putString("errorInfo", text).commit();
		return sp;
	}

	/** Starts the error report as the system starts a declared service and waits until it has stopped itself. */
	private static void runErrorReport() throws InterruptedException {
		UploadErrorInfoService service = Robolectric.buildService(UploadErrorInfoService.class,
				new Intent(RuntimeEnvironment.getApplication(), UploadErrorInfoService.class)).create().startCommand(0, 1).get();
		// isStoppedBySelf turns true once the service stops itself. Waiting for it ends the run
		// before the caller's checks, and a service that does not stop within 5000 ms fails the
		// test.
		assertTrue(AppHost.runUntil(() -> shadowOf(service).isStoppedBySelf(), 5000));
	}
}
