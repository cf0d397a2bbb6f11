package cn.sh.scustom.janren.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.Gallery;
import stubserver.StubServer;

/**
 * The device's part in the post jobs: the server replacement with a user logged in, the services the
 * system starts, the media store the album reads, popups and screens the app opens, and a look at
 * what the server holds through its own paths.
 */
final class PostScreens {
	private PostScreens() {
	}

	/** Starts the server replacement, points the app at it and logs the user in. */
	static StubServer startAndLogIn(String phone, String password) throws Exception {
		StubServer server = StubServer.start(0, "stubs/server/seed.json");
		AppHost.pointAt(server.url());
		AppHost.grantPermissions();
		if (phone != null && !AppHost.logIn(phone, password)) {
			throw new AssertionError("log-in failed");
		}
		return server;
	}

	/** Runs the services the app has started since the last call, as the system would. */
	static void runStartedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
			Robolectric.buildService(type, i).create().startCommand(0, 1);
		}
	}

	/** Opens the screen an intent of the app names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next screen the activity started, of the class given (others it started are passed over). */
	static Intent started(Activity from, Class<? extends Activity> type) {
		for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
			if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** The next screen started anywhere in the app, of the class given. */
	static Intent startedInApp(Class<? extends Activity> type) {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
			if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** A screen of the launcher's to start the app's screens from, as IntentUtil does from any screen. */
	static Activity launcher() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The popup shown last. */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The first shown text view under root whose text contains the text, or null. */
	static TextView text(View root, String text) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView found = text(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean shows(Activity a, String text) {
		return text(a.getWindow().getDecorView(), text) != null;
	}

	/** Whether a row of the list (drawn as its adapter draws it, on screen or below) holds the text. */
	static boolean listShows(AbsListView list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) != Adapter.IGNORE_ITEM_VIEW_TYPE
					&& textIn(adapter.getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	private static boolean textIn(View v, String text) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE
				&& ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof AbsListView && v.getVisibility() == View.VISIBLE && listShows((AbsListView) v, text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (textIn(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Asks the server a path as the user with the given id would, and returns its answer. */
	static JsonObject ask(StubServer server, String path, String userId, String fields) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		String body = "{\"id\":\"" + userId + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Puts photo files on the device and into its media store (the gallery), as the album reads them. */
	static List<String> photosOnDevice(int count) throws Exception {
		File dir = Files.createTempDirectory("dcim").toFile();
		Gallery.install();
		List<String> paths = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			File f = new File(dir, "IMG_000" + i + ".jpg");
			Files.write(f.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, (byte) i, 1, 2, 3 });
			Gallery.add(f);
			paths.add(f.getPath());
		}
		return paths;
	}
}
