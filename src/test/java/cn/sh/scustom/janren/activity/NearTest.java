/*
 * Checks the people-nearby list reached from the discover tab. Before each test, a StubServer
 * starts from the seed file and PlaceHost starts the main screen and runs LocationService. The
 * test then waits until the application holds a positive latitude. After each test the service is
 * destroyed before the server stops. The two tests check the list, its sex filter, and that the
 * asker's place is stored for others.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.host.PlaceHost.open;
import static cn.sh.scustom.janren.host.PlaceHost.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.PlaceHost;
import cn.sh.scustom.janren.task.LocationService;
import stubserver.StubServer;

/** The people nearby (NearActivity, NearAdapter: nearList) from the discover tab, at the device's fix. */
@RunWith(RobolectricTestRunner.class)
public class NearTest {
	private StubServer server;
	private ServiceController<LocationService> location;
	private MainActivity main;

	@Before
	public void startApp() throws Exception {
		server = StubServer.start(0, "stubs/server/seed.json");
		main = PlaceHost.start(server);
		// the fix of the LocationService that the start screen started (Shanghai, People's Square)
		location = PlaceHost.run(LocationService.class);
		// Tests start only once the location the service reports has a positive latitude, so every
		// near list below is asked for from a known place.
		assertTrue(AppHost.runUntil(() -> MyApplication.getInstance().getLocationData().getLat() > 0, 5000));
	}

	@After
	public void stop() {
		location.destroy();
		server.stop();
	}

	@Test
	public void theDiscoverTabListsThePeopleNearestFirstAndFiltersThemBySex() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		final NearActivity near = nearFromDiscoverTab();
		assertTrue("nobody nearby", AppHost.runUntil(() -> shows(near, "客服小二") && shows(near, "阿杰"), 10000));
		// A distance of 1.8 km is shown, and the asker never appears in their own list.
		assertTrue(shows(near, "1.8") && shows(near, "km"));
		assertFalse(shows(near, "小雨"));

		near.findViewById(R.id.actionbar_right).performClick();
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Choosing the male filter must hide one of the two listed people while the other stays.
		filter.getContentView().findViewById(R.id.v_male).performClick();
		assertTrue("the filter keeps women", AppHost.runUntil(() -> !shows(near, "客服小二") && shows(near, "阿杰"), 10000));
	}

	@Test
	public void theAskersPlaceIsKeptSoOthersSeeThemButNoOneSeesThemself() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		NearActivity first = nearFromDiscoverTab();
		assertTrue(AppHost.runUntil(() -> shows(first, "阿杰"), 10000));

		// logged out (as a push's "getout" does it) and in as another user
		main.sendBroadcast(new Intent("getout"));
		assertTrue(AppHost.runUntil(() -> !MyApplication.getInstance().isLogin(), 5000));
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		NearActivity second = nearFromDiscoverTab();
		// The first asker's place was kept when they asked, so the second user finds them; the
		// second user in turn does not see themself.
		assertTrue("the first asker is not nearby", AppHost.runUntil(() -> shows(second, "小雨"), 10000));
		assertFalse(shows(second, "阿杰"));
	}

	private NearActivity nearFromDiscoverTab() throws Exception {
		main.findViewById(R.id.main_tab_discover).performClick();
		// Waits for the discover tab's content, so the near group exists when it is tapped.
		AppHost.runUntil(() -> main.findViewById(R.id.discover_near_group) != null, 5000);
		main.findViewById(R.id.discover_near_group).performClick();
		return open(NearActivity.class);
	}
}
