/*
 * Tests the app's start under Robolectric, with the AppServer rule supplying the server. One test
 * runs the loading screen on to MainActivity and waits for a seeded post on the home tab. The
 * other denies the phone-state permission, then keeps answering every permission request with a
 * refusal and skipping the guide, until MainActivity is started.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import cn.sh.scustom.janren.R;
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

	@Test
	public void withPhoneStateDeniedTheStartStillGoesOnToMain() throws Exception {
		// Denied before the loading screen is built, so its first permission check already sees
		// the refusal.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// the user says no to each request the app makes, and skips the guide pages
		assertTrue("the start stays on the splash", AppHost.runUntil(() -> {
			// Permission requests show up as started-for-result intents with the
			// request-permissions action.
			ShadowActivity.IntentForResult asked = shadowOf(loading).getNextStartedActivityForResult();
			if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
				String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
				// Answers with one PERMISSION_DENIED per requested name, in the same order, under
				// RESULT_OK as the system dialog returns it.
				int[] no = new int[names.length];
				Arrays.fill(no, PackageManager.PERMISSION_DENIED);
				shadowOf(loading).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
						.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
						.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, no));
			}
			// The skip control shows only while the guide pages are up; tapping it moves the start
			// on.
			if (loading.findViewById(R.id.v_skip).getVisibility() == View.VISIBLE) {
				AppHost.tap(loading.findViewById(R.id.skip));
			}
			// Success is the moment a MainActivity intent is started, within 30 s.
			return AppHost.nextStarted(MainActivity.class) != null;
		}, 30000));
	}
}
