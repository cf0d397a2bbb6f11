package cn.sh.scustom.janren.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.sh.scustom.janren.activity.MainActivity;
import stubserver.StubServer;

/**
 * What a user sees and does on a screen (the texts shown, the screen that a tap starts) and what the
 * system does with what the app starts: opening a screen, running a started service.
 */
public final class PlaceHost {
	private PlaceHost() {
	}

	/** Points the app at the server, grants what it asks for and starts it to MainActivity. */
	public static MainActivity start(StubServer server) throws Exception {
		AppHost.pointAt(server.url());
		AppHost.grantPermissions();
		MainActivity main = AppHost.startToMain(30000);
		if (main == null) {
			throw new AssertionError("the app did not reach MainActivity");
		}
		return main;
	}

	/** The first shown TextView under the view whose text holds the given text, or null. */
	public static TextView text(View v, String text) {
		return Hand.find(v, text);
	}

	/** Whether the screen shows the text. */
	public static boolean shows(Activity a, String text) {
		return text(a.getWindow().getDecorView(), text) != null;
	}

	/** The next intent the app started for the given screen (others are passed over), or null. */
	public static Intent started(Class<? extends Activity> screen) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** Opens the screen the app started, as the system would; fails when the app started none. */
	public static <T extends Activity> T open(Class<T> screen) {
		Intent i = started(screen);
		if (i == null) {
			throw new AssertionError("the app did not start " + screen.getSimpleName());
		}
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/**
	 * Runs the service the app started (started services of other classes are passed over), as the
	 * system would; the caller destroys it. Fails when the app started none.
	 */
	public static <T extends Service> ServiceController<T> run(Class<T> service) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
				return Robolectric.buildService(service, i).create().startCommand(0, 1);
			}
		}
		throw new AssertionError("the app did not start " + service.getSimpleName());
	}
}
