/*
 * Opens a group page in HtmlActivity and calls its jrbridge JavaScript interface straight from
 * Java, as the page's script would. openPage logs in, builds the activity with the page's url,
 * checks that the WebView loaded it and keeps the object registered as jrbridge. Each test calls
 * toChat and then waits up to 10000 ms for the intent it should start, or for the toast it should
 * show.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;

/** A page in HtmlActivity asks, through its jrbridge, to open a group's chat (toChat, isGroupMember). */
@RunWith(RobolectricTestRunner.class)
public class HtmlBridgeTest {
	@Rule
	public final AppServer app = new AppServer();
	private JrBridge bridge;

	@Before
	public void openPage() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class,
				new Intent().putExtra("url", app.server().url() + "/html/group.html")).setup().get();
		WebView wv = (WebView) html.findViewById(R.id.html_webview);
		assertEquals(app.server().url() + "/html/group.html", shadowOf(wv).getLastLoadedUrl());
		// This is the object the activity registered under the name jrbridge, cast to JrBridge so
		// the tests can call toChat on it.
		bridge = (JrBridge) shadowOf(wv).getJavascriptInterface("jrbridge");
	}

	@Test
	public void aMemberGoesToTheGroupChat() throws Exception {
		// The user logged in above belongs to g4001, so the chat opens and carries the id as
		// GROUP_ID.
		bridge.toChat("g4001", "1");
		Intent chat = AppHost.nextIntent(i -> i.getComponent() != null && i.getComponent().getClassName()
				.endsWith("ChatRoomBaseActivity"), 10000);
		assertNotNull("no group chat opened", chat);
		assertEquals("g4001", chat.getStringExtra("GROUP_ID"));
	}

	@Test
	public void othersSeeTheGroupAndAMissingGroupIsToldOf() throws Exception {
		// For g4002, the started screen is the group's info page rather than its chat.
		bridge.toChat("g4002", "1");
		Intent info = AppHost.nextIntent(i -> i.getComponent() != null && i.getComponent().getClassName()
				.endsWith("GroupInfoActivity"), 10000);
		assertNotNull("no group page opened", info);

		// For a group id the server doesn't have, the bridge starts no screen and shows a toast
		// instead.
		bridge.toChat("g9999", "1");
		assertTrue(AppHost.runUntil(() -> "群组不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}
}
