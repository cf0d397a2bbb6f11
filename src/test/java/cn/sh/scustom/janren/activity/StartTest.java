package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Hand;

/** The start as a user meets it: LoadingActivity, then MainActivity with the server's posts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void loadingLeadsToMainWhoseHomeTabListsTheServersPosts() throws Exception {
		final MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		// a post of the seed: 外白渡桥 (p1001)
		assertTrue("the home tab shows no post of the server",
				AppHost.runUntil(() -> Hand.shows(main, "外白渡桥"), 15000));
	}
}
