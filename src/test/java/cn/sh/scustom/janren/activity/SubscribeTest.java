/*
 * Logs in, builds DestinationActivity for d2001 with the extra IntentUtil.go2Destination uses, and
 * taps its subscribe button twice: the first tap must be accepted and the repeat refused by the
 * server.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;

/** Subscribing to the posts of a destination, the one place the app subscribes (subscribePost). */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void aUserSubscribesToADestinationOnceOnly() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// as IntentUtil.go2Destination opens it
		DestinationActivity page = Robolectric.buildActivity(DestinationActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), DestinationActivity.class).putExtra("destinationid", "d2001"))
				.setup().get();
		page.findViewById(R.id.actionbar_right).performClick();
		// String.valueOf turns a null toast, shown while no toast exists yet, into "null", so
		// matches never throws while polling.
		assertTrue("no answer", AppHost.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("订阅.*成功"), 15000));
		page.findViewById(R.id.actionbar_right).performClick();
		// The second tap gets the server's 4003 status in the failure toast.
		assertTrue("a repeat was taken", AppHost.runUntil(() -> "订阅失败!4003".equals(ShadowToast.getTextOfLatestToast()), 15000));
	}
}
