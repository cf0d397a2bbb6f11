/*
 * Checks a tag's page, ThemePostActivity2, reached either from the main screen's tags list or
 * built as IntentUtil.go2ThemePost opens it. It covers the page's group, acts and posts, the
 * ThemeDetailActivity topic with its WebView description, and joining the group, which leads to
 * ChatRoomBaseActivity. What the server holds is read back through tagPage, asked as u1002 or as a
 * guest.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import cn.mirilix.jr.model.data.JRGroupData;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.Answers;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.view.AlertGroup3;

/** A tag's page from the topics tab: its group, acts and posts, its topic page, and joining its group. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void theTagsOfTheTopicsTabLeadToATagsPageAndItsTopic() throws Exception {
		// Starts the app through LoadingActivity, allowing up to 30 s for MainActivity.
		final MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		// The result is ignored: this only waits for home content before the tags button is
		// pressed.
		AppHost.runUntil(() -> Hand.shows(main, "外白渡桥"), 15000);
		main.findViewById(R.id.tags).performClick();
		JRLeftSearchActivity tags = Hand.open(JRLeftSearchActivity.class, 5000);
		Hand.tap(tags, "摄影", 5000);

		final ThemePostActivity2 page = Hand.open(ThemePostActivity2.class, 5000);
		assertTrue("the tag's page shows no post", AppHost.runUntil(() -> Hand.shows(page, "外白渡桥"), 15000));
		assertTrue(Hand.shows(page, "外滩摄影约拍"));
		assertTrue(Hand.shows(page, "本周六外滩夜拍"));

		page.findViewById(R.id.theme_group_layout).performClick();
		final ThemeDetailActivity topic = Hand.open(ThemeDetailActivity.class, 5000);
		assertTrue("the topic page shows nothing", AppHost.runUntil(() -> Hand.shows(topic, "外滩摄影约拍"), 15000));
		WebView desc = (WebView) topic.findViewById(R.id.theme_group_desc);
		// The description goes into the WebView through loadDataWithBaseURL, and the shadow
		// records the last data loaded.
		assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.contains("约上同城的摄影搭子"));
	}

	@Test
	public void aTapOnTheTopicsGroupAsksAGuestToLogIn() throws Exception {
		final ThemePostActivity2 page = openTagPage("tg0002");
		page.findViewById(R.id.theme_group_layout).performClick();
		final ThemeDetailActivity topic = Hand.open(ThemeDetailActivity.class, 5000);
		assertTrue(AppHost.runUntil(() -> Hand.shows(topic, "外滩摄影约拍"), 15000));
		topic.findViewById(R.id.theme_group_layout).performClick();
		// A guest tapping the group on the topic page is sent to LoginActivity.
		Hand.started(LoginActivity.class, 5000);
	}

	@Test
	public void aUserJoinsTheGroupOfATagsPageAndGoesToItsChat() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		final ThemePostActivity2 page = openTagPage("tg0002");
		final View join = page.findViewById(R.id.theme_group_join);
		// The join button shows because u1002 is not yet in the group of tg0002.
		assertEquals(View.VISIBLE, join.getVisibility());
		join.performClick();

		Intent chat = Hand.started(ChatRoomBaseActivity.class, 15000);
		// The chat gets the group as a serialized JRGroupData in "value", whose id must be g4001.
		assertEquals("g4001", ((JRGroupData) chat.getSerializableExtra("value")).getGroupId());
		assertEquals(1, tagPage("tg0002", "u1002").getAsJsonObject("group").get("isJoined").getAsInt());
		final ThemePostActivity2 again = openTagPage("tg0002");
		// A page opened again after the server recorded isJoined as 1 hides the join button.
		assertEquals(View.GONE, again.findViewById(R.id.theme_group_join).getVisibility());
	}

	@Test
	public void aRepeatedJoinGoesToTheChatAndAFourthGroupIsRefusedToAnOrdinaryMember() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		ThemePostActivity2 page = openTagPage("tg0002");
		page.findViewById(R.id.theme_group_join).performClick();
		Hand.started(ChatRoomBaseActivity.class, 15000);
		// back on the page, whose join button is still there: the server answers 4003, which counts as joined
		page.findViewById(R.id.theme_group_join).performClick();
		Hand.started(ChatRoomBaseActivity.class, 15000);
		// After both taps the server reports groupUsedSize as 3 for u1002.
		assertEquals(3, tagPage("tg0002", "u1002").getAsJsonObject("group").get("groupUsedSize").getAsInt());

		// she joins the groups of the tags' pages one after another: an ordinary member is refused a fourth
		String refused = null;
		// Pages whose join button is hidden are skipped because she is already in their group;
		// after each tap the test waits for either the limit dialog or the server recording the
		// join.
		for (String tagId : new String[] {"tg0003", "tg0004", "tg0005"}) {
			page = openTagPage(tagId);
			if (page.findViewById(R.id.theme_group_join).getVisibility() != View.VISIBLE) {
				continue;
			}
			page.findViewById(R.id.theme_group_join).performClick();
			AppHost.runUntil(() -> limitNotice() || joined(tagId), 15000);
			// The first tag that brings up the limit dialog is recorded, and the loop stops there.
			if (limitNotice()) {
				refused = tagId;
				break;
			}
		}
		assertNotNull("no notice of the group limit", refused);
		assertTrue(!joined(refused));
		// Exactly 3 of the 4 tags' groups must hold her, and the refused tag must not be one of
		// them.
		int groups = 0;
		for (String tagId : new String[] {"tg0002", "tg0003", "tg0004", "tg0005"}) {
			groups += joined(tagId) ? 1 : 0;
		}
		assertEquals(3, groups);
	}

	private static boolean limitNotice() {
		// The limit notice is the latest dialog being an AlertGroup3 that is still showing.
		return ShadowDialog.getLatestDialog() instanceof AlertGroup3 && ShadowDialog.getLatestDialog().isShowing();
	}

	/** Whether 小雨 is in the group of the tag's page, as the server holds it. */
	private boolean joined(String tagId) {
		try {
			// Any failure, a missing group object included, is rethrown as an AssertionError, and
			// it stops whatever poll calls it.
			return tagPage(tagId, "u1002").getAsJsonObject("group").get("isJoined").getAsInt() == 1;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void anUnknownTagHasNoPageAndNoTopic() throws Exception {
		final ThemePostActivity2 page = openTagPage("tg9999");
		// The unknown tag gets status 4000 both from tagPostList and from topicHTMLCode, and the
		// page hides its group layout.
		assertEquals(4000, tagPage("tg9999", null).get("statusCode").getAsInt());
		assertEquals(View.GONE, page.findViewById(R.id.theme_group_layout).getVisibility());
		assertEquals(4000, post("/topicHTMLCode", null, "\"tagId\":\"tg9999\"").get("statusCode").getAsInt());
	}

	/** The tag's page as the app opens it, once its first page has come. */
	private ThemePostActivity2 openTagPage(String tagId) throws Exception {
		// as IntentUtil.go2ThemePost opens it
		final ThemePostActivity2 page = Robolectric.buildActivity(ThemePostActivity2.class,
				new Intent(RuntimeEnvironment.getApplication(), ThemePostActivity2.class).putExtra("tagid", tagId)).setup().get();
		// The result is ignored, so a page whose loading view never hides is still returned after
		// 15 s.
		AppHost.runUntil(() -> page.findViewById(R.id.themepost_loading).getVisibility() == View.GONE, 15000);
		return page;
	}

	private JsonObject tagPage(String tagId, String asker) throws Exception {
		// First page of the tag's posts; a null asker gets the guest's answer.
		return post("/tagPostList", asker, "\"tagId\":\"" + tagId + "\",\"pageIndex\":1");
	}

	private JsonObject post(String path, String userId, String fields) throws Exception {
		return Answers.post(app.server().url(), path, userId, fields);
	}
}
