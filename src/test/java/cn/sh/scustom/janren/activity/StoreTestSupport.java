package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Hand;
import stubserver.StubServer;

/**
 * The store tests' part: the server replacement on a free port, and what they do as a user: find what
 * a screen shows, follow the screen it opens.
 */
abstract class StoreTestSupport {
	@Rule
	public final AppServer app = new AppServer();

	/** A screen to start others from, as the one the user comes from. */
	static Activity from() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the looper until the screen shows the text. */
	static boolean waitFor(Activity a, String text) throws InterruptedException {
		return AppHost.runUntil(() -> find(a.getWindow().getDecorView(), text) != null, 15000);
	}

	/** Runs the looper, scrolling the screen's lists down a page at a time, until the text shows. */
	static boolean scrollTo(Activity a, String text) throws InterruptedException {
		return Hand.scrollTo(a, text, 15000);
	}

	/** Starts the app as a user does and taps the ad that shows the text on the home tab. */
	static void tapHomeAd(String text) throws InterruptedException {
		MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		assertTrue("no ad " + text + " on the home tab", scrollTo(main, text));
		Hand.tap(main, text);
	}

	/** Runs the looper until a toast with the text shows. */
	static boolean toasted(String text) throws InterruptedException {
		return AppHost.runUntil(() -> ShadowToast.showedToast(text), 15000);
	}

	/** The shown TextView (not a field being typed in) whose text holds the given text, or null. */
	static TextView find(View v, String text) {
		if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = find(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Taps the list row that shows the text, as AbsListView hands a tap on a row to its listener. */
	static void tapRow(Activity a, String text) {
		TextView t = find(a.getWindow().getDecorView(), text);
		assertNotNull("no row shows " + text, t);
		View row = t;
		while (!(row.getParent() instanceof AbsListView)) {
			row = (View) row.getParent();
		}
		AbsListView list = (AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		if (!row.performClick()) {
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
	}

	/** What the server answers a JSON post to the path (to read back what it holds). */
	static JsonObject ask(StubServer server, String path, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** The goods' view count the server holds. */
	static int browseCount(StubServer server, String goodsId) {
		try {
			return ask(server, "/goodsDetail", "{goodsId:'" + goodsId + "'}").get("browseCount").getAsInt();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The next screen the app started, which must be of the class given; null when none. */
	static Intent started(Class<? extends Activity> cls) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	/** Opens the next screen of the class that the app started. */
	static <T extends Activity> T open(Class<T> cls) {
		Intent next = started(cls);
		assertNotNull("the app did not open " + cls.getSimpleName(), next);
		return Robolectric.buildActivity(cls, next).setup().visible().get();
	}

	/**
	 * The album hands the comment screen a photo of the bytes; the upload the screen starts runs. Returns
	 * the photo's key on the upload service.
	 */
	static String pickAndUpload(Activity write, Intent album, byte[] bytes) throws Exception {
		java.io.File photo = java.io.File.createTempFile("comment", ".jpg");
		java.nio.file.Files.write(photo.toPath(), bytes);
		cn.sh.scustom.janren.data.MultipleBimp.drr.add(photo.getPath());
		shadowOf(write).receiveResult(album, Activity.RESULT_OK, null);
		final Intent[] upload = new Intent[1];
		org.junit.Assert.assertTrue("no upload started", AppHost.runUntil(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (next != null && cn.sh.scustom.janren.task.UploadImgFileService.class.getName().equals(next.getComponent().getClassName())) {
				upload[0] = next;
			}
			return upload[0] != null;
		}, 15000));
		Robolectric.buildService(cn.sh.scustom.janren.task.UploadImgFileService.class, upload[0]).create().startCommand(0, 1);
		java.util.Map<String, String> keys = cn.sh.scustom.janren.model.PicUploadIns.getInstance().getPostPicMap();
		org.junit.Assert.assertTrue("the picture did not go up", AppHost.runUntil(() -> keys.containsKey(photo.getPath()), 15000));
		return keys.get(photo.getPath());
	}
}
