package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;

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
				AppHost.runUntil(() -> showsText(main.getWindow().getDecorView(), "外白渡桥"), 15000));
	}

	private static boolean showsText(View v, String text) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (showsText(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
