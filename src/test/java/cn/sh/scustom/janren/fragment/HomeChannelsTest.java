/*
 * Exercises the home tab's channels against the test server. Each test starts at MainActivity with
 * the hot channel already showing a post, then drives the channel screen to pick, remove or create
 * a channel, choose a school, or hit the check for verified users. Each flow ends with returnTo
 * passing the finished screen's result back, then userChannels reading the saved list and
 * showChannel tapping the channel's tab until its page shows the expected posts. The paging test
 * instead drags the visible list to load page two, then pulls it to reload page one. shownList
 * picks the visible list by its on-screen position.
 */
package cn.sh.scustom.janren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.AddChannelActivity;
import cn.sh.scustom.janren.activity.ChannelActivity;
import cn.sh.scustom.janren.activity.ChannelSchoolActivity;
import cn.sh.scustom.janren.activity.MainActivity;
import cn.sh.scustom.janren.adapter.HomeListNewAdapter;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.sqlite.channel.ChannelSharedPreferences;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.view.AlertVerify;

/** The home tab's channels: a channel's posts page by page, and the channels the user keeps. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest {
	@Rule
	public final AppServer app = new AppServer();
	/**
	 * Set before every test, and every helper reads the home tab through it.
	 */
	private MainActivity main;

	@Before
	public void startToMain() throws Exception {
		main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		// Waiting for a known post ensures the first page has arrived before any test drags or
		// taps.
		assertTrue("the hot channel shows no post", AppHost.runUntil(() -> Hand.shows(main, "外白渡桥"), 15000));
	}

	@Test
	public void theHotChannelLoadsTheNextPageAtItsEndAndTheFirstAgainWhenPulled() throws Exception {
		final ListView list = shownList();
		// The list wraps its adapter with header views, so the paging state is read from the
		// wrapped HomeListNewAdapter.
		final HomeListNewAdapter adapter = (HomeListNewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The hot channel has two pages on the server, so reaching page 2 means the last page is
		// loaded.
		assertEquals(2, adapter.getTotalPage());
		// the user scrolls to the end: page 2 comes, with the post posted last
		assertTrue("no second page", AppHost.runUntil(() -> {
			// A drag of minus half the height scrolls toward the end; it repeats on every poll
			// until page 2 has come and its post shows.
			Hand.drag(list, -list.getHeight() / 2);
			return adapter.getPageIndex() == 2 && Hand.shows(main, "滴水湖");
		}, 15000));
		// both is the count with two pages loaded; a refresh that replaces the items instead of
		// adding to them leaves fewer.
		int both = adapter.getCount();
		// and pulls the list down at its top: page 1 again, in place of both
		assertTrue("no refresh", AppHost.runUntil(() -> {
			// A drag of a full height at the top is the pull that reloads page 1.
			Hand.drag(list, list.getHeight());
			return adapter.getPageIndex() == 1 && adapter.getCount() < both;
		}, 15000));
		assertTrue(Hand.shows(main, "外白渡桥"));
	}

	@Test
	public void aChannelPickedFromTheListIsKeptAndGetsItsTab() throws Exception {
		ChannelActivity channels = openChannels();
		// Tapping the channel's name adds it; the back press then finishes the screen with its
		// result.
		Hand.tap(channels, "徒步", 5000);
		channels.onBackPressed();
		returnTo(channels);

		// tg0004 is expected as the id of the channel just tapped.
		assertTrue(userChannels().contains("tg0004"));
		showChannel("徒步", () -> onScreen("九溪"));
	}

	@Test
	public void aRemovedChannelLosesItsTabAndIsOfferedAgain() throws Exception {
		ChannelActivity channels = openChannels();
		channels.findViewById(R.id.sortDelet).performClick();
		final View mine = channels.findViewById(R.id.userGridView);
		AppHost.runUntil(() -> Hand.find(mine, "摄影") != null, 5000);
		View row = Hand.find(mine, "摄影");
		// Climbs from the text view to the nearest ancestor holding a delet view, the channel's
		// cell; the loop assumes that such an ancestor exists.
		while (row.findViewById(R.id.delet) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.delet).performClick();
		channels.onBackPressed();
		returnTo(channels);

		// The removed channel's tab must go while its neighbour stays, so the tab row has been
		// rebuilt and not just emptied.
		assertTrue(!userChannels().contains("tg0002"));
		final View tabs = main.findViewById(R.id.mRadioGroup_content);
		assertTrue("the tab is still there", AppHost.runUntil(() -> Hand.find(tabs, "美食") != null
				&& Hand.find(tabs, "摄影") == null, 5000));
		channels = openChannels();
		// A removed channel is offered again in the grid of other channels.
		assertTrue(Hand.find(channels.findViewById(R.id.otherGridView), "摄影") != null);
	}

	@Test
	public void aChannelOfTheUsersOwnShowsThePostsOfItsPlace() throws Exception {
		ChannelActivity channels = openChannels();
		AddChannelActivity add = openAddChannel(channels);
		((EditText) add.findViewById(R.id.name)).setText("成都周末");
		((EditText) add.findViewById(R.id.destination)).setText("成都");
		// Saving finishes the add screen, and results then travel in order: the add screen's to
		// the channel screen, then the channel screen's to the main screen.
		add.findViewById(R.id.save).performClick();
		returnTo(add, channels);
		returnTo(channels);

		assertTrue(userChannels().contains("c99999"));
		showChannel("成都周末", () -> onScreen("盖碗茶"));
	}

	@Test
	public void theSchoolChannelTakesTheSchoolFoundByName() throws Exception {
		ChannelActivity channels = openChannels();
		// The school channel is listed under the city tab, so that tab is tapped first.
		Hand.tap(channels, "城市频道");
		Hand.tap(channels, "校园", 5000);
		final ChannelSchoolActivity school = Hand.open(ChannelSchoolActivity.class, 5000);
		((EditText) school.findViewById(R.id.input)).setText("复旦");
		// The school is searched on the server while the text is typed, so the result is polled
		// for.
		assertTrue("no school found", AppHost.runUntil(() -> Hand.shows(school, "复旦大学"), 15000));
		Hand.tap(school, "复旦大学");
		school.findViewById(R.id.actionbar_right).performClick();
		returnTo(school, channels);
		returnTo(channels);

		assertTrue(userChannels().contains("tc0002"));
		showChannel("校园", () -> onScreen("光华楼"));
	}

	@Test
	public void theVerifiedChannelIsAddedOnlyByAVerifiedUser() throws Exception {
		ChannelActivity channels = openChannels();
		Hand.tap(channels, "实名", 5000);
		// A guest gets the verify alert instead of the channel.
		assertVerifyAlert();
		// 小雨 has not verified her name
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		Hand.tap(channels, "实名");
		assertVerifyAlert();
		// 阿杰 has
		AppHost.logIn("+8613800000001", "ajie123456");
		// The return of logIn is not checked here; instead the local user is polled until it
		// becomes u1001, so that the tap is made as that user.
		assertTrue(AppHost.runUntil(() -> "u1001".equals(MyApplication.getInstance().getLocalUser().getId()), 15000));
		Hand.tap(channels, "实名");
		channels.onBackPressed();
		returnTo(channels);

		// tg0014 is expected as the verified channel's id.
		assertTrue(userChannels().contains("tg0014"));
		// the posts of verified users: 阿杰's four and 客服小二's one
		showChannel("实名", () -> shownPosts() == 5);
	}

	private static void assertVerifyAlert() {
		// The alert is dismissed after the check so that the next tap starts with no dialog on
		// screen.
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert instanceof AlertVerify && alert.isShowing());
		alert.dismiss();
	}

	@Test
	public void anOwnChannelNeedsANewNameAndAPlaceOrATime() throws Exception {
		ChannelActivity channels = openChannels();
		AddChannelActivity add = openAddChannel(channels);
		// An empty name is refused first.
		add.findViewById(R.id.save).performClick();
		assertEquals("请为您自己的频道取个名字吧!", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.name)).setText("徒步");
		((EditText) add.findViewById(R.id.destination)).setText("成都");
		add.findViewById(R.id.save).performClick();
		// A name equal to an existing channel is refused even with a place filled in.
		assertEquals("已存在相同频道名称!", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.name)).setText("成都周末");
		((EditText) add.findViewById(R.id.destination)).setText("");
		add.findViewById(R.id.save).performClick();
		// A new name with neither place nor time is refused too, and none of the three refusals
		// may close the screen.
		assertEquals("目的地和时间区间至少要填一个", ShadowToast.getTextOfLatestToast());
		assertTrue("the screen closed on a refused channel", !add.isFinishing());
	}

	/** The channel screen as the "+" of the home tab opens it. */
	private ChannelActivity openChannels() throws Exception {
		main.findViewById(R.id.button_more_columns).performClick();
		return Hand.open(ChannelActivity.class, 5000);
	}

	/** The screen for a channel of the user's own, from the channel screen's last tab. */
	private static AddChannelActivity openAddChannel(ChannelActivity channels) throws Exception {
		// Waits up to five seconds for that tab's text to appear before tapping it.
		Hand.tap(channels, "自定义", 5000);
		return Hand.open(AddChannelActivity.class, 5000);
	}

	/**
	 * Taps the channel's tab above the pages until its page shows what is asked for: the home tab goes back
	 * to its first page when a location comes (HomeFragment reloads then), and the user taps again.
	 */
	private void showChannel(final String channel, BooleanSupplier shown) throws Exception {
		final ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mRadioGroup_content);
		final ViewPager pages = (ViewPager) main.findViewById(R.id.home_vPager);
		// The tab must exist first; its index in the tab row is then compared with the pager's
		// current page.
		assertTrue("no tab for the channel", AppHost.runUntil(() -> Hand.find(tabs, channel) != null, 5000));
		assertTrue("the channel shows nothing", Hand.watch(main, () -> {
			View tab = Hand.find(tabs, channel);
			// A tap is made only when the pager is on another page, so a page already shown is
			// left alone, while a reset to the first page is undone on the next poll.
			if (pages.getCurrentItem() != tabs.indexOfChild(tab)) {
				Hand.tap(tab);
			}
			return shown.getAsBoolean();
		}, 15000));
	}

	/** Whether the channel page on screen shows the text. */
	private boolean onScreen(String text) {
		ListView list = shownList();
		// A missing list counts as not showing the text.
		return list != null && Hand.find(list, text) != null;
	}

	/** The posts of the channel page on screen (-1: none on screen). */
	private int shownPosts() {
		ListView list = shownList();
		// The wrapped adapter's count leaves out the list's header views.
		return list == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The list of the channel page on screen. */
	private ListView shownList() {
		// Every shown list with the channel list's id is gathered, since the pager keeps
		// neighbouring pages laid out; the one whose left edge is at x = 0 is the page on screen,
		// while the neighbour to the right starts at the screen's width.
		List<View> lists = new ArrayList<>();
		collect(main.getWindow().getDecorView(), lists);
		for (View v : lists) {
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			// Only x is checked; when no list sits at 0, for example mid-swipe, null is returned.
			if (at[0] == 0) {
				return (ListView) v;
			}
		}
		return null;
	}

	private static void collect(View v, List<View> out) {
		// isShown also leaves out lists under a hidden parent, so pages that are not displayed are
		// not collected.
		if (v.getId() == R.id.test_lv && v.isShown()) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The finished screen's result goes back to the screen that started it. */
	private static void returnTo(Activity finished, Activity caller) {
		// The screen must already be finishing, so that its result code and intent are final.
		assertTrue(finished.isFinishing());
		// Robolectric does not deliver results on its own; receiveResult drives the caller's
		// onActivityResult with the finished screen's code and data.
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	private void returnTo(Activity finished) {
		returnTo(finished, main);
	}

	private List<String> userChannels() {
		List<String> ids = new ArrayList<>();
		// Reads the channels saved in preferences, so the check covers what persists and not only
		// what is on screen.
		for (ChannelItem item : ChannelSharedPreferences.readChannel(main).getUserChannels()) {
			ids.add(item.getId());
		}
		return ids;
	}
}
