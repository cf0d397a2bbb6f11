/*
 * Starts the app against a stub server seeded from a JSON file and runs the LocationService that
 * the start screen started until the application has a city. It then builds CheckNewPostService,
 * reaches it through its binder and polls twice. Listeners registered with the Observer singleton
 * record each announced action, and the two polls are checked against that record. Teardown
 * cancels polling before destroying the check service, then destroys the location service and
 * stops the server, in the reverse order of setup.
 */
package cn.sh.scustom.janren.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.PlaceHost;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import stubserver.StubServer;

/**
 * CheckNewPostService (isNearUpdate, isComeHereUpdate), bound as a client binds it, at the fix of the
 * LocationService that the start screen started: new posts nearby and about the city are announced
 * once; the next poll finds nothing new.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckNewPostServiceTest {
	private StubServer server;
	private ServiceController<LocationService> location;
	private ServiceController<CheckNewPostService> check;
	/**
	 * Actions that the Observer delivered, in order of arrival; the test counts them, so a
	 * repeated announcement shows up as a third entry.
	 */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void startApp() throws Exception {
		server = StubServer.start(0, "stubs/server/seed.json");
		PlaceHost.start(server);
		location = PlaceHost.run(LocationService.class);
		// Waits up to 5000 ms for the location fix to set a city, so no poll runs before the app
		// knows where it is.
		assertTrue(AppHost.runUntil(() -> MyApplication.getInstance().getLocationData().getCity() != null, 5000));
	}

	@After
	public void stop() {
		// check is still null when the test failed before building the service. When it was built,
		// polling is cancelled first so that no further poll runs against a destroyed service.
		if (check != null) {
			check.get().cancelGetPostUpdate();
			check.destroy();
		}
		location.destroy();
		server.stop();
	}

	@Test
	public void newPostsNearbyAndAboutTheCityAreAnnouncedOnce() throws Exception {
		Observered listener = new Observered() {
			@Override
			public void notifyObservedAction(String action) {
				heard.add(action);
			}
		};
		Observer.getInstance().addObservered(listener, Observered.HAS_NEAR_UPDATE);
		Observer.getInstance().addObservered(listener, Observered.HAS_COMEHERE_UPDATE);

		// Only create() is run, with no start command; the service is then reached through the
		// binder from onBind, as a bound client would reach it.
		check = Robolectric.buildService(CheckNewPostService.class).create();
		CheckNewPostService service = ((CheckNewPostService.CheckNewPostBinder) check.get()
				.onBind(new Intent(RuntimeEnvironment.getApplication(), CheckNewPostService.class))).getService();
		service.doGetPostUpdate();
		assertTrue("no new posts announced", AppHost.runUntil(() -> heard.size() == 2, 10000));
		assertTrue(heard.contains(Observered.HAS_NEAR_UPDATE) && heard.contains(Observered.HAS_COMEHERE_UPDATE));

		// the next poll: nothing was posted since
		service.doGetPostUpdate();
		// The result is ignored on purpose: this only gives a late third announcement one second
		// to arrive before the count is checked.
		AppHost.runUntil(() -> heard.size() > 2, 1000);
		assertEquals(2, heard.size());
	}
}
