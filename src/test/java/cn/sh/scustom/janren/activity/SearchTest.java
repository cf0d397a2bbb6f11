/*
 * Drives the app's search screens end to end under Robolectric, against a StubServer that each
 * test starts from the base seed and points the app at. Tests that need extra posts stop that
 * server and start another one on a temporary seed folder. Each step clicks or types into a view,
 * then follows the intent the app started with open(), which builds that activity from the intent.
 * Server work is asynchronous, so checks wait through AppHost.runUntil with a timeout in
 * milliseconds. shown() joins every visible text on the screen, so contains() checks what a user
 * would see.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.mirilix.jr.model.data.JrTag;
import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.model.data.RecoGoods;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HotSearchKeyAdapter2;
import cn.sh.scustom.janren.adapter.SearchHintAdapter;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.HomeViewPost;
import cn.sh.scustom.janren.view.HostelBookView;
import cn.sh.scustom.janren.view.SearchListView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import stubserver.StubServer;

/** The search jobs as a user meets them, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// Every test begins on the base seed, and permissions are granted only after the app
		// points at the new server's url.
		startServer("stubs/server/seed.json");
		AppHost.grantPermissions();
	}

	@After
	public void stopServer() {
		// Stops whichever server is current, including one a test started itself in place of the
		// first.
		server.stop();
	}

	@Test
	public void theSearchPageShowsHotKeysThenHintsAsOneTypesAndATappedHintIsSearched() throws Exception {
		// Runs the loading screen through to MainActivity, allowing 30000 ms; null means it never
		// got there.
		MainActivity main = AppHost.startToMain(30000);
		assertNotNull(main);
		main.findViewById(R.id.search).performClick();
		SearchActivity search = open(SearchActivity.class);
		final ListView list = (ListView) search.findViewById(R.id.hotsearchkey_listview);
		// Hot keys come from the server after the page opens, so the page polls for up to 10 s
		// before checking them.
		assertTrue("no hot keys", AppHost.runUntil(() -> shown(search).contains("宽窄巷子"), 10000));
		assertTrue(shown(search).contains("成都美食"));

		((EditText) search.findViewById(R.id.search2_input)).setText("湖");
		// Typing swaps the list's adapter from the hot-key adapter to SearchHintAdapter; the test
		// waits for both the swap and a hint the server returned.
		assertTrue("no hints", AppHost.runUntil(() -> list.getAdapter() instanceof SearchHintAdapter
				&& shown(search).contains("西湖骑行俱乐部"), 10000));
		assertFalse(shown(search).contains("宽窄巷子"));
		// Takes the last hint; with 3 hints the position is 3 - 1 = 2, and that hint's smart key
		// must reach the result page's input field.
		int position = ((SearchHintAdapter) list.getAdapter()).getDatas().size() - 1;
		String hint = ((SearchHintAdapter) list.getAdapter()).getItem(position).getSmartKey();
		// The Robolectric shadow fires the list's item-click listener for that position, as a tap
		// on the row would.
		shadowOf(list).performItemClick(position);
		SearchResultActivity result = open(SearchResultActivity.class);
		assertEquals(hint, ((TextView) result.findViewById(R.id.input)).getText().toString());

		// cleared, the page shows the hot keys it keeps again
		search.findViewById(R.id.search2_clear).performClick();
		// Clearing restores the hot-key adapter at once, so this is checked without waiting; only
		// the keys' text is awaited.
		assertTrue(list.getAdapter() instanceof HotSearchKeyAdapter2);
		assertTrue(AppHost.runUntil(() -> shown(search).contains("宽窄巷子"), 5000));
	}

	@Test
	public void aSearchShowsPostsPlacePeopleAndGoodsAndBecomesAHotKey() throws Exception {
		SearchResultActivity result = resultFor("上海");
		final ListView list = (ListView) result.findViewById(R.id.scrollview);
		// The goods list has header rows once loaded, which wraps its adapter in a
		// HeaderViewListAdapter; the inner adapter holds only the goods rows.
		assertTrue("no goods", AppHost.runUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter, 10000));
		ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// the goods of Shanghai (the store's seed adds its own): 黄浦江夜游船票, and none of another city
		List<String> names = new ArrayList<>();
		// Gathers the name of each RecoGoods row so the membership checks can print the whole list
		// on failure.
		for (int i = 0; i < goods.getCount(); i++) {
			names.add(((RecoGoods) goods.getItem(i)).getActName());
		}
		assertTrue(names.toString(), names.contains("黄浦江夜游船票"));
		assertFalse(names.toString(), names.contains("西湖龙井明前茶 250g") || names.contains("宽窄巷子川菜体验课"));
		String text = shown(result);
		assertTrue(text.contains("上海结伴"));
		assertTrue(text.contains("周六晚上去外滩拍夜景"));
		assertTrue(text.contains("外滩摄影约拍"));
		assertTrue(text.contains("旅游顾问"));
		assertTrue(text.contains("阿杰"));
		// The tip view stays GONE when there are results; the nothing-found test expects it shown.
		assertEquals(View.GONE, result.findViewById(R.id.tip).getVisibility());

		// 上海 is a hostel's city: the hostel book card comes first, and books for every city
		assertTrue("no hostel book card", text.contains("青旅民宿 · 说走就走"));
		ArrayList<View> named = new ArrayList<>();
		// Finds the views whose text matches the card's title, then climbs parents from the first
		// one up to the enclosing HostelBookView.
		result.getWindow().getDecorView().findViewsWithText(named, "青旅民宿 · 说走就走", View.FIND_VIEWS_WITH_TEXT);
		View card = named.get(0);
		while (!(card instanceof HostelBookView)) {
			card = (View) card.getParent();
		}
		// Child index 0 in its parent means the hostel card is placed before every other result
		// section.
		assertEquals(0, ((ViewGroup) card.getParent()).indexOfChild(card));
		AppHost.tap(card.findViewById(R.id.book));
		HostelListActivity hostels = open(HostelListActivity.class);
		// The hostel list must hold hostels of more than one city, not only the searched one.
		assertTrue("no hostel of every city", AppHost.runUntil(() -> shown(hostels).contains("外滩青年旅舍")
				&& shown(hostels).contains("西湖边背包客栈"), 10000));

		// the server counted the search: it is now among the hot keys
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertTrue(AppHost.runUntil(() -> shown(again).contains("热门搜索"), 10000));
		assertTrue(shown(again).contains("上海"));
	}

	@Test
	public void moreFoundPostsListsThePostsWithTheKeywordOrAtThePlaceItNames() throws Exception {
		// a keyword: every post that holds it
		SearchAndUserPostResultActivity posts = moreFoundPostsOf("citywalk");
		// Waits for a post that holds the keyword, then checks that a post without it is absent
		// from the same page.
		assertTrue(AppHost.runUntil(() -> shown(posts).contains("武康路梧桐区"), 10000));
		assertFalse(shown(posts).contains("外滩拍夜景"));
		// a place: the posts there
		SearchAndUserPostResultActivity there = moreFoundPostsOf("外滩");
		assertTrue(AppHost.runUntil(() -> shown(there).contains("外白渡桥集合"), 10000));
		assertFalse(shown(there).contains("武康路梧桐区"));
	}

	@Test
	public void aFoundAdvisorsPageLeadsToAllTheirPosts() throws Exception {
		SearchResultActivity result = resultFor("上海");
		assertTrue(AppHost.runUntil(() -> shown(result).contains("旅游顾问"), 10000));
		// section() climbs from the section's title to its SearchListView; the advisors are rows
		// of that section's inner list.
		ListView advisors = (ListView) section(result, "旅游顾问").findViewById(R.id.listview);
		// Keeps the last index whose nickname matches; it stays -1 if no row matches, and the
		// click below then fails.
		int position = -1;
		for (int i = 0; i < advisors.getCount(); i++) {
			position = "阿杰".equals(((NormalUser) advisors.getItemAtPosition(i)).getNickName()) ? i : position;
		}
		shadowOf(advisors).performItemClick(position);
		HomePageActivity home = open(HomePageActivity.class);
		final HomeViewPost hvpost = (HomeViewPost) home.findViewById(R.id.hvpost);
		// The "more" view of the user's post block is shown only after their posts load, so the
		// click waits for it.
		assertTrue(AppHost.runUntil(() -> hvpost.findViewById(R.id.more).isShown(), 10000));
		hvpost.findViewById(R.id.more).performClick();
		SearchAndUserPostResultActivity posts = open(SearchAndUserPostResultActivity.class);
		assertTrue(AppHost.runUntil(() -> shown(posts).contains("武康路梧桐区"), 10000));
		String text = shown(posts);
		assertTrue(text.contains("阿杰的捡人"));
		assertTrue(text.contains("外白渡桥集合"));
		assertFalse(text.contains("西湖"));
	}

	@Test
	public void advancedSearchFindsTripsAtThePlaceInTheTimeByTheSex() throws Exception {
		// A trip date 5 days after today, so the posts fall within the month range that advanced
		// search offers.
		String soon = TimeUtil.getDateAfter(new Date(), 5);
		server.stop();
		// Restarts on a seed folder with two extra posts in the same city by two different users,
		// so only the sex filter can tell them apart.
		startServer(seedWith("{\"posts\": ["
				+ post("p9001", "u1002", "下周去西湖边夜跑，有没有杭州的姐妹一起？", soon)
				+ "," + post("p9002", "u1003", "杭州出差，顺便爬宝石山看日出。", soon) + "]}"));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// The point is still visible because advanced search has not been opened yet in this run.
		assertEquals(View.VISIBLE, search.findViewById(R.id.point).getVisibility());
		search.findViewById(R.id.advanceSearch).performClick();
		// Opening advanced search finishes the search page, so back does not return to it.
		assertTrue(search.isFinishing());
		AdvancedSearchActivity advanced = open(AdvancedSearchActivity.class);
		((EditText) advanced.findViewById(R.id.advanced_destination)).setText("杭州");
		advanced.findViewById(R.id.advanced_month).performClick();
		advanced.findViewById(R.id.advanced_sex_woman).performClick();
		advanced.findViewById(R.id.advanced_search).performClick();
		SearchAndUserPostResultActivity posts = open(SearchAndUserPostResultActivity.class);
		// Only the matching post passes: the other extra post and the base seed's posts there must
		// be absent.
		assertTrue(AppHost.runUntil(() -> shown(posts).contains("西湖边夜跑"), 10000));
		assertFalse(shown(posts).contains("宝石山"));
		assertFalse(shown(posts).contains("苏堤"));

		// the page keeps that advanced search was opened: its point stays hidden
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// A new search page reads that advanced search was opened and keeps its point hidden.
		assertEquals(View.GONE, again.findViewById(R.id.point).getVisibility());
	}

	@Test
	public void theLeftPanelShowsTheTagsOpensATagAndLeadsToAdvancedSearch() throws Exception {
		MainActivity main = AppHost.startToMain(30000);
		assertNotNull(main);
		// Waits for the home tab to show a seeded post before opening the tag panel.
		assertTrue(AppHost.runUntil(() -> shown(main).contains("外白渡桥"), 15000));
		main.findViewById(R.id.tags).performClick();
		JRLeftSearchActivity left = open(JRLeftSearchActivity.class);
		assertTrue(AppHost.runUntil(() -> shown(left).contains("摄影") && shown(left).contains("人文"), 5000));
		GridView grid = (GridView) left.findViewById(R.id.gridView);
		// Reads the tag at position 1 before the click, so the started intent can be checked
		// against its id.
		JrTag second = (JrTag) grid.getItemAtPosition(1);
		shadowOf(grid).performItemClick(1);
		// The grid click starts the theme page directly; nextStarted takes that intent off the
		// queue.
		Intent tag = nextStarted();
		assertEquals(ThemePostActivity2.class.getName(), tag.getComponent().getClassName());
		assertEquals(second.getTagId(), tag.getStringExtra("tagid"));

		left.findViewById(R.id.search).performClick();
		open(AdvancedSearchActivity.class);
		// Leaving the panel for advanced search finishes the panel.
		assertTrue(left.isFinishing());
	}

	@Test
	public void theRightChoicePanelOpensTheAgreementAndCloses() throws Exception {
		RightChooseActivity right = Robolectric.buildActivity(RightChooseActivity.class).setup().get();
		right.findViewById(R.id.xieyi).performClick();
		// The agreement opens in HtmlActivity; the back button of the action bar then finishes the
		// panel.
		assertEquals(HtmlActivity.class.getName(), nextStarted().getComponent().getClassName());
		right.findViewById(R.id.actionbar_left).performClick();
		assertTrue(right.isFinishing());
	}

	@Test
	public void emptyInputAndDatesAreRefusedAndANothingFoundSearchSaysSo() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// An empty keyword is refused with a toast and no result page is started.
		search.findViewById(R.id.search_enter).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		AdvancedSearchActivity advanced = Robolectric.buildActivity(AdvancedSearchActivity.class).setup().get();
		// Without start and end dates, advanced search refuses at once.
		advanced.findViewById(R.id.advanced_search).performClick();
		assertEquals("起止时间不能为空", ShadowToast.getTextOfLatestToast());
		// the same day picked as start and end
		pickToday(advanced, R.id.advanced_sdate);
		pickToday(advanced, R.id.advanced_edate);
		advanced.findViewById(R.id.advanced_search).performClick();
		assertEquals("请确认起止时间是否正确!", ShadowToast.getTextOfLatestToast());
		// No screen was started by any of the refused searches, so the started-activity queue is
		// empty.
		assertNull(nextStarted());

		SearchResultActivity result = resultFor("火星");
		// A keyword with no results shows the tip and no post section.
		assertTrue(AppHost.runUntil(() -> result.findViewById(R.id.tip).isShown(), 10000));
		assertFalse(shown(result).contains("结伴"));
	}

	@Test
	public void anUnknownUserOrPlaceAndAKeywordWithoutPostsAreToldSo() throws Exception {
		Activity from = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Opens the post results as if from a user's home page, with a user id the server does not
		// know; the screen must toast that the user is missing.
		IntentUtil.go2AdvancedSearchResult(from, HomePageActivity.class.getName(), "", "", "", "", "", "u404", "无名", null);
		open(SearchAndUserPostResultActivity.class);
		assertTrue(AppHost.runUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// Opens the results with a place name and a place id the server does not know.
		IntentUtil.go2AdvancedSearchResult(from, SearchResultActivity.class.getSimpleName(), "外滩", "d404", null);
		open(SearchAndUserPostResultActivity.class);
		assertTrue(AppHost.runUntil(() -> "目的地不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// A keyword with no posts and no place id; the screen reports that nothing was found.
		IntentUtil.go2AdvancedSearchResult(from, SearchResultActivity.class.getSimpleName(), "火星", "", null);
		open(SearchAndUserPostResultActivity.class);
		assertTrue(AppHost.runUntil(() -> "没有搜索到相关的捡人数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void foundPostsComePageByPageUntilThereAreNoMore() throws Exception {
		StringBuilder posts = new StringBuilder("{\"posts\": [");
		for (int i = 1; i <= 12; i++) {
			// Builds 12 posts with ids p9011 to p9022 ("p90" + (10 + i), i = 1 to 12), with a
			// comma before every entry but the first.
			posts.append(i > 1 ? "," : "").append(post("p90" + (10 + i), "u1002", "夜跑第" + i + "站", "2024-05-20"));
		}
		server.stop();
		startServer(seedWith(posts + "]}"));
		SearchAndUserPostResultActivity found = moreFoundPostsOf("夜跑");
		final NewsPullToRefreshListView_circle list = (NewsPullToRefreshListView_circle) found
				.findViewById(R.id.searchresult_post_listview);
		// The first page holds 10 posts; scrolling to the end loads the remaining 2, and a further
		// scroll only toasts that there is no more.
		assertTrue(AppHost.runUntil(() -> postCount(list) == 10, 10000));
		scrollToEnd(list);
		assertTrue(AppHost.runUntil(() -> postCount(list) == 12, 10000));
		scrollToEnd(list);
		assertTrue(AppHost.runUntil(() -> "已无更多数据!".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(12, postCount(list));
	}

	// ---- helpers ----------------------------------------------------------------------------------

	private void startServer(String seed) throws Exception {
		// Port 0 leaves the choice of port to the server, so the app is pointed at whatever url it
		// reports rather than a fixed address.
		server = StubServer.start(0, seed);
		AppHost.pointAt(server.url());
	}

	/** The results of a keyword, typed into the search page and searched. */
	private static SearchResultActivity resultFor(String keyword) {
		// setup() takes the search page through create, start and resume so its views can be
		// clicked.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search2_input)).setText(keyword);
		search.findViewById(R.id.search_enter).performClick();
		return open(SearchResultActivity.class);
	}

	/** The results of a keyword, then "more" of the posts found. */
	private static SearchAndUserPostResultActivity moreFoundPostsOf(String keyword) throws Exception {
		SearchResultActivity result = resultFor(keyword);
		assertTrue(AppHost.runUntil(() -> shown(result).contains(keyword + "结伴"), 10000));
		section(result, "结伴").findViewById(R.id.more).performClick();
		return open(SearchAndUserPostResultActivity.class);
	}

	/** Opens the screen the app started last of that class, as the system would. */
	private static <T extends Activity> T open(Class<T> cls) {
		// Drains queued intents until one names the wanted class; intents of other classes met on
		// the way are dropped.
		Intent intent = nextStarted();
		while (intent != null && !cls.getName().equals(intent.getComponent().getClassName())) {
			intent = nextStarted();
		}
		// Fails with the class name if the queue ran out without the wanted screen.
		assertNotNull(cls.getSimpleName() + " was not started", intent);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent nextStarted() {
		// getNextStartedActivity takes the oldest started intent off the application's queue, or
		// returns null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int postCount(ListView list) {
		// Returns 0 before the list has an adapter; otherwise the inner adapter's count, so header
		// rows are not counted.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The user scrolls the list to its last row and lets go. */
	private static void scrollToEnd(NewsPullToRefreshListView_circle list) throws Exception {
		// Position of the last row counts the header rows too; with 1 header and 10 posts it is 1
		// + 10 - 1 = 10.
		final int last = list.getHeaderViewsCount() + postCount(list) - 1;
		list.setSelection(last);
		// Gives layout up to 2 s to bring that row into view; the outcome is not checked here.
		AppHost.runUntil(() -> list.getLastVisiblePosition() >= last, 2000);
		// Reports the scroll as settled to the list itself, as happens when a user's scroll ends
		// at the bottom.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Taps the date field and takes the day the picker offers first (today). */
	private static void pickToday(Activity a, int field) {
		a.findViewById(field).performClick();
		// The date picker opens as a popup window; its done button accepts the day the picker
		// starts on.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		picker.findViewById(R.id.done).performClick();
	}

	/** The result section whose title holds the text. */
	private static SearchListView section(Activity a, String title) {
		ArrayList<View> found = new ArrayList<>();
		// Expects at least one view with the title text and starts the climb from the first match.
		a.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		for (View v = found.get(0); v != null; v = (View) v.getParent()) {
			if (v instanceof SearchListView) {
				return (SearchListView) v;
			}
		}
		// Reached only when no ancestor of the matched text is a SearchListView.
		throw new AssertionError("no section " + title);
	}

	/** Every text the screen shows, a line each. */
	private static String shown(Activity a) {
		StringBuilder sb = new StringBuilder();
		collect(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// isShown is false if the view or any ancestor is hidden, so a hidden subtree adds
		// nothing.
		if (!v.isShown()) {
			return;
		}
		// EditText and Button extend TextView, so typed input and button labels are collected too,
		// one line each, in depth-first order.
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The seed files in a folder of their own, with one more file of the given lists. */
	private static String seedWith(String json) throws Exception {
		// Copies each seed*.json from the base seed folder into a new temporary folder, so the
		// base files are never changed.
		Path dir = Files.createTempDirectory("seed");
		try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server"), "seed*.json")) {
			for (Path f : files) {
				Files.copy(f, dir.resolve(f.getFileName()));
			}
		}
		// The extra lists go into seed-test.json beside the copies, written as UTF-8 so the
		// Chinese text survives.
		Files.write(dir.resolve("seed-test.json"), json.getBytes(StandardCharsets.UTF_8));
		// Returns the path of the copied seed.json, so the server starts from the same base file
		// but inside the folder that also holds the extra file.
		return dir.resolve("seed.json").toString();
	}

	private static String post(String id, String userId, String text, String tripTime) {
		// Builds one post's JSON with its post time at 08:00 today and fixed place fields; only
		// the id, user, text and trip date vary.
		return "{\"postId\": \"" + id + "\", \"userId\": \"" + userId + "\", \"postType\": 1, \"postContext\": \""
				+ text + "\", \"postTime\": \"" + TimeUtil.getDateAfter(new Date(), 0) + " 08:00:00\", \"tripTime\": \""
				+ tripTime + "\", \"tripDays\": \"1\", \"trip\": \"杭州\", \"province\": \"浙江\", \"city\": \"杭州\","
				+ " \"postPlace\": \"浙江省杭州市西湖区\", \"takePlace\": \"西湖\", \"postIsNeedAuth\": 0, \"postImgs\": []}";
	}
}
