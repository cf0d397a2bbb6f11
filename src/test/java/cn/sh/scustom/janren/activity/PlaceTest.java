/*
 * Exercises the place screens against a stub server, with the device's location fix set through
 * the `stub.location.*` system properties. PoiActivity is checked on places around the fix, a
 * nearby search, a later fix, a failed fix and a fix with nothing around; PlaceChooseActivity on a
 * keyword search that leads into MapActivity and back. Each test builds a screen, then starts
 * LocationService through `runLocationService` so the fix arrives after the screen listens. The
 * service controller is kept in a field so `stop` can destroy it.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.host.PlaceHost.open;
import static cn.sh.scustom.janren.host.PlaceHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.PlaceHost;
import cn.sh.scustom.janren.task.LocationService;
import stubserver.StubServer;

/**
 * Places through the Baidu stand-ins: the places around the device's fix (PoiActivity), a keyword
 * search (PlaceChooseActivity) and a place's map with the places around it (MapActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceTest {
	/**
	 * A fresh stub server for each test, loaded from the same seed file.
	 */
	private StubServer server;
	/**
	 * The running LocationService, or null when a test starts none; `runLocationService` sets it
	 * and `stop` destroys it.
	 */
	private ServiceController<LocationService> location;

	@Before
	public void startServer() throws Exception {
		// Port 0 is passed to the stub server, which is loaded with the seed data.
		server = StubServer.start(0, "stubs/server/seed.json");
		// the start copies in the city database that LocationService looks the located city up in
		PlaceHost.start(server);
	}

	/**
	 * Tears down in reverse: the location service first, if one ran, then the server. The location
	 * properties are cleared last, so the fix one test sets does not leak into the next.
	 */
	@After
	public void stop() {
		if (location != null) {
			location.destroy();
		}
		server.stop();
		System.clearProperty("stub.location.type");
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lon");
	}

	@Test
	public void thePoiScreenListsThePlacesAroundTheFixThenNearby() throws Exception {
		// The screen is built before the service runs, so it is already waiting when the fix comes
		// in.
		PoiActivity poi = Robolectric.buildActivity(PoiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PoiActivity.class)).setup().get();
		runLocationService();
		ListView list = (ListView) poi.findViewById(R.id.listview);
		assertTrue("no places around the fix", AppHost.runUntil(() -> shows(poi, "人民广场"), 10000));
		// A place that is only nearby is not in the list of places around the fix until the nearby
		// search runs.
		assertFalse(shows(poi, "外滩"));
		// The field for typing a place stays hidden while places are listed.
		assertEquals(View.GONE, poi.findViewById(R.id.input).getVisibility());

		poi.findViewById(R.id.actionbar_right).performClick();
		// The action-bar button runs the nearby search; the list reaching five entries marks its
		// answer.
		assertTrue("no places nearby", AppHost.runUntil(() -> list.getAdapter().getCount() == 5, 5000));
		// Position 4 is the last of the five entries; picking it sets the screen's result to that
		// place's name and address.
		list.performItemClick(null, 4, 0);
		Intent result = shadowOf(poi).getResultIntent();
		assertEquals("外滩", result.getStringExtra("poiName"));
		assertEquals("上海市黄浦区中山东一路", result.getStringExtra("address"));
	}

	@Test
	public void aLaterFixWithNothingAroundTakesAwayThePlacesFoundNearby() throws Exception {
		// 1.5 km from 灵隐寺: nothing around the fix, but the nearby search (2 km) finds it
		System.setProperty("stub.location.lat", "30.2542");
		// This fix is about 1.5 km from the place, outside "around" but inside the 2 km nearby
		// search.
		System.setProperty("stub.location.lon", "120.1011");
		PoiActivity poi = Robolectric.buildActivity(PoiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PoiActivity.class)).setup().get();
		runLocationService();
		// Waiting on the app's stored fix, then idling the main looper, runs the UI work the fix
		// posted before the button is pressed.
		assertTrue(AppHost.runUntil(() -> MyApplication.getInstance().getLocationData().getLat() == 30.2542, 5000));
		shadowOf(Looper.getMainLooper()).idle();
		poi.findViewById(R.id.actionbar_right).performClick();
		assertTrue("no places nearby", AppHost.runUntil(() -> shows(poi, "灵隐寺"), 5000));
		// Destroying the service lets `runLocationService` start a new one, which reports the same
		// fix again.
		location.destroy();

		// the next start of the location service reports the fix again: still nothing around it
		runLocationService();
		// The second fix, with nothing around it, must empty the list that the nearby search had
		// filled, and show the input field again.
		assertTrue("the list keeps places it no longer holds", AppHost.runUntil(() -> !shows(poi, "灵隐寺"), 5000));
		assertEquals(View.VISIBLE, poi.findViewById(R.id.input).getVisibility());
	}

	@Test
	public void aKeywordFindsAPlaceWhoseMapOffersThePlacesAroundIt() throws Exception {
		// as PopNewPostTag opens it
		PlaceChooseActivity choose = Robolectric.buildActivity(PlaceChooseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlaceChooseActivity.class)).setup().get();
		((EditText) choose.findViewById(R.id.search2_input)).setText("外滩");
		// The search button runs the keyword search typed into `search2_input`.
		choose.findViewById(R.id.search_enter).performClick();
		ListView found = (ListView) choose.findViewById(R.id.listview);
		assertTrue("the keyword finds nothing", AppHost.runUntil(() -> shows(choose, "中山东一路"), 5000));
		// The keyword gives exactly one result, so row 0 is the place searched for.
		assertEquals(1, found.getAdapter().getCount());

		// The row's map button starts MapActivity, which `open` builds from the started intent.
		found.getChildAt(0).findViewById(R.id.tomap).performClick();
		MapActivity map = open(MapActivity.class);
		ListView around = (ListView) map.findViewById(R.id.listview);
		assertTrue("the map lists no places around", AppHost.runUntil(() -> shows(map, "东方明珠广播电视塔"), 5000));
		// The map's list starts with the place itself, followed by the places around it.
		assertEquals("外滩", ((PoiInfo) around.getAdapter().getItem(0)).name);
		map.findViewById(R.id.actionbar_right).performClick();
		// This action-bar button hands off to the Baidu Maps app; with none installed the screen
		// shows a toast instead.
		assertEquals("手机尚未安装百度地图", ShadowToast.getTextOfLatestToast());
		// Tapping row 1, the first place around, picks it and finishes the map.
		around.getChildAt(1).performClick();
		assertTrue(map.isFinishing());

		// Hands the map's result back to the search screen as Android would. The search screen
		// then finishes with RESULT_OK and the chosen PoiInfo under "value".
		shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivityForResult().intent,
				shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		PoiInfo chosen = shadowOf(choose).getResultIntent().getParcelableExtra("value");
		assertEquals("东方明珠广播电视塔", chosen.name);
		// The latitude is compared within 1e-6, since it is a double.
		assertEquals(31.2397, chosen.location.latitude, 1e-6);
	}

	@Test
	public void anEmptyKeywordAFailedFixAndAFixWithNothingAroundAreToldOrTypedIn() throws Exception {
		PlaceChooseActivity choose = Robolectric.buildActivity(PlaceChooseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlaceChooseActivity.class)).setup().get();
		// With no keyword typed, the search is refused on the device, so the toast is asserted at
		// once.
		choose.findViewById(R.id.search_enter).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		// This location type makes the fix fail; the screen must show a failure toast and take
		// down its locating progress dialog.
		System.setProperty("stub.location.type", "servererror");
		PoiActivity failed = Robolectric.buildActivity(PoiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PoiActivity.class)).setup().get();
		runLocationService();
		assertTrue(AppHost.runUntil(() -> "定位失败了".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse("the locating notice stays up",
				ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
		// The failed service and screen are ended before a fresh pair is built for the next fix.
		location.destroy();
		failed.finish();

		// a fix in the open sea: nothing around, so the place is typed in
		System.setProperty("stub.location.type", "gps");
		// Nothing lies around this fix, so the list stays empty and the input field shows.
		System.setProperty("stub.location.lat", "30.0");
		System.setProperty("stub.location.lon", "123.5");
		PoiActivity poi = Robolectric.buildActivity(PoiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PoiActivity.class)).setup().get();
		runLocationService();
		EditText input = (EditText) poi.findViewById(R.id.input);
		assertTrue(AppHost.runUntil(() -> MyApplication.getInstance().getLocationData().getLat() == 30.0, 5000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, input.getVisibility());
		assertEquals(0, ((ListView) poi.findViewById(R.id.listview)).getAdapter().getCount());
		input.setText("东海大桥");
		// The left action-bar button returns whatever was typed as the place name.
		poi.findViewById(R.id.actionbar_left).performClick();
		assertEquals("东海大桥", shadowOf(poi).getResultIntent().getStringExtra("poiName"));
	}

	/** Runs the LocationService that the app started. */
	private void runLocationService() {
		// `PlaceHost.run` runs the LocationService; the controller it returns is kept so `stop`
		// can destroy it.
		location = PlaceHost.run(LocationService.class);
	}
}
