/*
 * Robolectric tests of three choosers against a stub server seeded from stubs/server/seed.json,
 * started before each test and stopped after it. The country list has a letter index, and the
 * country picked there fills the login screen's country code. The city and province chooser
 * filters by pinyin or by characters and sets the application's selected city. A hostel card's
 * city chooser returns a city that the card then shows. PlaceHost.open takes the activity the
 * previous tap started, and touch turns an index row into a y coordinate.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.host.PlaceHost.open;
import static cn.sh.scustom.janren.host.PlaceHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mirilix.jr.model.data.Hostel;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.PlaceHost;
import cn.sh.scustom.janren.view.HostelBookView;
import cn.sh.scustom.janren.widget.MyLetterListView;
import stubserver.StubServer;

/**
 * Countries and cities from the databases the app ships (copied in by LoadingActivity at start), with
 * the letter index; the hostel's cities.
 */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {
	private StubServer server;
	private MainActivity main;

	@Before
	public void startApp() throws Exception {
		server = StubServer.start(0, "stubs/server/seed.json");
		// The app is started against this server, and the main screen it yields is the context for
		// the hostel card.
		main = PlaceHost.start(server);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theLetterIndexLeadsToACountryWhoseCodeTheLoginScreenShows() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_country).performClick();
		CountryChooseActivity choose = open(CountryChooseActivity.class);
		ListView list = (ListView) choose.findViewById(R.id.city_search);
		// The shipped country database gives nine rows here. The count is polled because the
		// adapter may be set after setup.
		assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9, 5000));

		MyLetterListView letters = (MyLetterListView) choose.findViewById(R.id.city_letters);
		// The index has 27 rows, with # at row 0 and A at row 1, so X, the 24th letter, is row 24.
		touch(letters, 24); // "X": # A .. X
		// The index moves the list's selection, and that selection is polled for.
		assertTrue(AppHost.runUntil(() -> list.getSelectedView() != null, 2000));
		int at = list.getSelectedItemPosition();
		assertEquals("新加坡", ((TextView) list.getSelectedView().findViewById(R.id.name)).getText().toString());
		list.performItemClick(list.getSelectedView(), at, at);

		assertTrue(choose.isFinishing());
		// The login screen's for-result intent is paired with the chooser's result code and
		// intent, so the login screen's result handler runs as it would after the chooser
		// finishes.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
				shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("+65", ((TextView) login.findViewById(R.id.login_country)).getText().toString());
	}

	@Test
	public void citiesAndProvincesAreSearchedByPinyinAndName() throws Exception {
		CityChooseActivity cities = cityChoose("citylist");
		ListView list = (ListView) cities.findViewById(R.id.city_list);
		// There are eleven rows before any filter. Each setText filters at once, so the counts
		// below are read without waiting.
		assertEquals(11, list.getAdapter().getCount());
		EditText input = (EditText) cities.findViewById(R.id.city_search_input);
		input.setText("hang");
		assertEquals(1, list.getAdapter().getCount());
		input.setText("州");
		assertEquals(2, list.getAdapter().getCount()); // 广州, 杭州
		input.setText("hz");
		// "hz" matches nothing, so initials are not searched, while a full syllable such as "hang"
		// or a single character is.
		assertEquals(0, list.getAdapter().getCount());
		input.setText("杭");
		// "杭" leaves one row. Picking row 0 sets the selected city's name and id and ends the
		// chooser with RESULT_OK.
		list.performItemClick(null, 0, 0);
		assertEquals("杭州", MyApplication.getInstance().getSelectCity().getCityName());
		assertEquals("330100", MyApplication.getInstance().getSelectCity().getCityId());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

		CityChooseActivity provinces = cityChoose("provincelist");
		// The table_name extra switches the same activity to provinces, with its own title.
		assertTrue(shows(provinces, "选择省份"));
		((EditText) provinces.findViewById(R.id.city_search_input)).setText("si");
		((ListView) provinces.findViewById(R.id.city_list)).performItemClick(null, 0, 0);
		assertEquals("四川", MyApplication.getInstance().getSelectCity().getCityName());
	}

	@Test
	public void theHostelCardsCityComesFromItsChooser() throws Exception {
		HostelBookView card = new HostelBookView(main);
		// The card takes its choices from the hostel's cityList and shows a default label until a
		// city is picked.
		card.setHostel(new Gson().fromJson("{\"actName\":\"青旅\",\"cityList\":[\"上海\",\"杭州\",\"成都\"]}", Hostel.class));
		card.setActivity(main);
		TextView place = (TextView) card.findViewById(R.id.place);
		assertEquals("全国", place.getText().toString());
		place.performClick();

		HostelCityChooseActivity choose = open(HostelCityChooseActivity.class);
		GridView grid = (GridView) choose.findViewById(R.id.listview);
		// The wait's result is not asserted; the click on child 1 below fails if the cells never
		// appear.
		AppHost.runUntil(() -> grid.getChildCount() == 3, 5000);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// The cell's tv view is polled for its selected state, since the grid redraws after the
		// click.
		assertTrue(AppHost.runUntil(() -> grid.getChildAt(1).findViewById(R.id.tv).isSelected(), 2000));
		choose.findViewById(R.id.sure).performClick();
		Intent result = shadowOf(choose).getResultIntent();
		assertEquals("杭州", result.getStringExtra("city"));
		// The card's result handler is called directly, with request code 23 and the chooser's
		// code and intent.
		card.onActivityResult(23, shadowOf(choose).getResultCode(), result);
		assertEquals("杭州", place.getText().toString());
	}

	/** CityChooseActivity as EditInfoActivity opens it for the home city or the home province. */
	private CityChooseActivity cityChoose(String table) {
		return Robolectric.buildActivity(CityChooseActivity.class,
				new Intent(main, CityChooseActivity.class).putExtra("table_name", table)).setup().get();
	}

	/** A finger on the index at the letter's row (of "#", "A" .. "Z"). */
	private static void touch(MyLetterListView letters, int row) {
		// The y coordinate is the centre of the row. For a 270 px tall index, row 24 is at 270 ×
		// 24.5 / 27 = 245 px.
		float y = letters.getHeight() * (row + 0.5f) / 27;
		long now = SystemClock.uptimeMillis();
		// Down and up arrive at the same point and time, with x fixed at 5.
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
	}
}
