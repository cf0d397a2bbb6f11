package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.tools.IntentUtil;

/**
 * The group tests' part: the server replacement started for each test, and what they do as a user: open the
 * screen an opener starts, run a service the app starts, read what a screen shows and what the server holds.
 */
public abstract class GroupScreens {
	@Rule
	public final AppServer app = new AppServer();

	/** Lets the opener start a screen from a host activity and opens the screen of the intent it built. */
	static <T extends Activity> T openFrom(Class<T> screen, Consumer<Activity> opener) throws InterruptedException {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		opener.accept(host);
		return open(screen, started(host, screen));
	}

	/** Runs the service as the device does once the app started it (waited for); false when it is not started. */
	static boolean runStarted(Class<? extends Service> service) throws InterruptedException {
		final Intent[] found = new Intent[1];
		AppHost.runUntil(() -> {
			for (Intent i; found[0] == null
					&& (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
				if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}, 15000);
		if (found[0] != null) {
			Robolectric.buildService(service, found[0]).create().startCommand(0, 1);
		}
		return found[0] != null;
	}

	/** A group's page as IntentUtil opens it, once it shows the group's name. */
	static GroupInfoActivity groupPage(String groupId, String name) throws InterruptedException {
		GroupInfoActivity page = openFrom(GroupInfoActivity.class, c -> IntentUtil.go2GroupInfo(c, groupId));
		assertTrue(waitFor(page, name));
		return page;
	}

	/** Opens the screen with the intent the app built. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next intent the activity started for the screen, waited for; null when none comes. */
	static Intent started(Activity from, Class<? extends Activity> screen) throws InterruptedException {
		final Intent[] found = new Intent[1];
		AppHost.runUntil(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
				if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		}, 15000);
		return found[0];
	}

	/** Asks the server a path with fields given as name, value, ... (what it now holds). */
	JsonObject ask(String path, String... fields) {
		JsonObject body = new JsonObject();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			body.addProperty(fields[i], fields[i + 1]);
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(app.server().url() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Whether the activity's window shows the text in a visible view. */
	static boolean shows(Activity a, String text) {
		return shows(a.getWindow().getDecorView(), text);
	}

	static boolean shows(View v, String text) {
		return AppHost.shows(v, text);
	}

	/** Waits until the activity shows the text (the first screens of a run take long to load). */
	static boolean waitFor(Activity a, String text) throws InterruptedException {
		return AppHost.runUntil(() -> shows(a, text), 30000);
	}

	/** Waits for a toast with the text. */
	static boolean toasted(String text) throws InterruptedException {
		return AppHost.runUntil(() -> ShadowToast.getLatestToast() != null
				&& String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text), 15000);
	}
}
