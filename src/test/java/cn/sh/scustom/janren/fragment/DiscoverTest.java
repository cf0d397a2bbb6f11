/*
 * Starts the app from its launch screen to MainActivity, switches to the discover tab and waits
 * until the act strip holds the two acts from the test server. Tapping the second act must start
 * HtmlActivity with that act's page URL on the server.
 */
package cn.sh.scustom.janren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.MainActivity;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Hand;

/** The discover tab: the server's acts as pictures, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void theDiscoverTabShowsTheActsAndATappedActOpensItsPage() throws Exception {
		final MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		main.findViewById(R.id.main_tab_discover).performClick();
		assertTrue("the discover tab shows no act", AppHost.runUntil(() -> {
			// The strip is looked up again on each poll, since it may not exist until the tab's
			// content has loaded.
			LinearLayout acts = (LinearLayout) main.findViewById(R.id.ad);
			return acts != null && acts.getChildCount() == 2;
		}, 15000));
		LinearLayout acts = (LinearLayout) main.findViewById(R.id.ad);
		// Index 1 is the second act, whose URL is expected to end in a3002.html.
		acts.getChildAt(1).performClick();
		Intent page = Hand.started(HtmlActivity.class, 5000);
		assertEquals(app.server().url() + "/html/act/a3002.html", page.getStringExtra("url"));
	}
}
