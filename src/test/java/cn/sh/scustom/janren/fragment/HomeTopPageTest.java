/*
 * Starts the app to MainActivity, waits for the home feed, then drags the feed down so that the
 * container scrolls back to its first view, the top page. The test checks that the server's ad,
 * topic and group show there and that the bar swaps the scan button for the tags button. It then
 * taps the ad and the topic and checks the screens they open.
 */
package cn.sh.scustom.janren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.DestinationActivity;
import cn.sh.scustom.janren.activity.MainActivity;
import cn.sh.scustom.janren.activity.ThemePostActivity2;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ScrollViewContainer;

/** The home tab's top page (JRFragment1): the server's carousel ads, recommended topics and groups above the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTopPageTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void pullingTheFeedDownShowsTheTopPageWhoseAdAndTopicOpenTheirScreens() throws Exception {
		final MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		assertTrue("the home tab shows no feed", AppHost.runUntil(() -> Hand.shows(main, "外白渡桥"), 15000));
		final ScrollViewContainer container = main.findViewById(R.id.scrollviewContainer);
		// Before the drag, the container is expected to be in its feed state.
		assertTrue(container.isMove2DownOn());
		// the feed's bar offers 扫一扫, the top page's 标签
		assertEquals(View.VISIBLE, main.findViewById(R.id.scan).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.tags).getVisibility());

		// the user pulls the feed down at its top: the top page with the server's ads, topics and groups
		Hand.drag(container, container.getHeight() / 2);
		// A scroll position of 0 is the container's top, where the top page lies;
		// getmCurrentViewIndex then confirms view index 0.
		assertTrue("the top page did not come", AppHost.runUntil(() -> container.getScrollY() == 0
				&& Hand.shows(main, "外滩夜景摄影团本周六出发") && Hand.shows(main, "一起拍下旅途的光影")
				&& Hand.shows(main, "西湖骑行俱乐部"), 15000));
		assertEquals(0, container.getmCurrentViewIndex());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tags).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.scan).getVisibility());

		Hand.tap(main, "外滩夜景摄影团本周六出发");
		final DestinationActivity place = Hand.open(DestinationActivity.class, 5000);
		// The ad passes destination d2001 to the destination screen.
		assertEquals("d2001", place.getIntent().getStringExtra("destinationid"));
		assertTrue("the ad's destination shows nothing", AppHost.runUntil(() -> Hand.shows(place, "相关帖子"), 15000));
		// The topic is tapped through the main screen's views, which stay reachable after the
		// destination screen has opened.
		Hand.tap(main, "一起拍下旅途的光影");
		final ThemePostActivity2 topic = Hand.open(ThemePostActivity2.class, 5000);
		assertTrue("the topic shows no post", AppHost.runUntil(() -> Hand.shows(topic, "外白渡桥"), 15000));
	}
}
