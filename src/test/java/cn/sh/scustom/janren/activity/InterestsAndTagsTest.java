/*
 * Covers two screens. InterestActivity pages its interest groups by tag, and its page count is
 * checked against the groups and tags stored on the stub server. ChooseTagsActivity, as
 * registration opens it, sends the tags that are picked or typed to /updateTags. Each tag test
 * takes the server's record of /updateTags bodies first, opens the screen through
 * openTagsAfterRegistering, finds hot tags with tag(), submits, and checks the first body sent.
 * The first tag test also checks the profile the server keeps and that the main screen starts only
 * once.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.view.TagItem;
import stubserver.ServerMemory;

/** The interest groups by tag and city, and the tags a user picks for the profile. */
@RunWith(RobolectricTestRunner.class)
public class InterestsAndTagsTest {
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void theInterestMenuListsTheGroupsOfEachTagByCity() throws Exception {
		// The activity is built with no intent; the groups of its first tag are waited for, up to
		// 15000 ms.
		InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
		assertTrue("the first tag's groups do not show", AppHost.runUntil(
				() -> AppHost.shows(interest.getWindow().getDecorView(), "外滩摄影约拍"), 15000));
		assertTrue(AppHost.shows(interest.getWindow().getDecorView(), "上海"));
		// one page a tag that has groups (摄影, 美食, 徒步, and those of the groups other seed files add)
		assertEquals(tagsWithGroups(), ((ViewPager) interest.findViewById(R.id.vp)).getAdapter().getCount());
	}

	/** How many of the server's tags have a group. */
	private int tagsWithGroups() {
		// A set of tag ids, so a tag with several groups counts once; groups without a tagId are
		// skipped.
		Set<String> tagged = new HashSet<>();
		for (JsonElement g : server.store().list("groups")) {
			if (g.getAsJsonObject().has("tagId")) {
				tagged.add(g.getAsJsonObject().get("tagId").getAsString());
			}
		}
		int n = 0;
		// Counts the stored tags whose id has a group; a tag with no group gets no page.
		for (JsonElement t : server.store().list("tags")) {
			if (tagged.contains(t.getAsJsonObject().get("tagId").getAsString())) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void tagsPickedAndTypedAfterRegisteringAreSentOnceEachAndKept() throws Exception {
		// The record is taken before the screen opens and read only after the submit.
		List<JsonObject> sent = ServerMemory.sent(server.server(), "/updateTags");
		ChooseTagsActivity tags = openTagsAfterRegistering();
		ViewGroup grid = tags.findViewById(R.id.choosetag_grid);
		AppHost.tap(tag(grid, "露营"));
		AppHost.tap(tag(grid, "骑行"));
		// two tags typed, each closed by a space as the user does
		EditText field = tags.findViewById(R.id.choosetag_edttag);
		// Each typed tag is closed with a space, the way a user ends one.
		for (String typed : new String[] { "潜水", "冲浪" }) {
			field.append(typed);
			field.append(" ");
		}
		AppHost.tap(tags.findViewById(R.id.actionbar_right));
		// Waits up to 15000 ms for the confirmation dialog with this text.
		Dialog done = AppHost.dialog("提交成功!.", 15000);
		assertNotNull("not sent", done);
		AppHost.tap(done.findViewById(R.id.dialog_confirm));
		assertTrue(AppHost.runUntil(tags::isFinishing, 2000));
		assertNotNull(AppHost.nextStarted(MainActivity.class));
		// The main screen must start exactly once: the first lookup finds it and the second finds
		// nothing.
		assertNull("the main screen opens twice", AppHost.nextStarted(MainActivity.class));
		String user = AppHost.ask("/show", "{\"id\":\"u1002\"}");
		// The body sends the tags comma-joined, with a trailing comma, picked ones before typed
		// ones; the profile keeps them joined by ~ with no trailing separator.
		assertEquals("露营,骑行,潜水,冲浪,", sent.get(0).get("tags").getAsString());
		assertTrue(user, user.contains("\"tags\":\"露营~骑行~潜水~冲浪\""));
	}

	@Test
	public void tagsSubmittedAgainAfterTheNetworkFailedAreSentOnce() throws Exception {
		List<JsonObject> sent = ServerMemory.sent(server.server(), "/updateTags");
		ChooseTagsActivity tags = openTagsAfterRegistering();
		ViewGroup grid = tags.findViewById(R.id.choosetag_grid);
		AppHost.tap(tag(grid, "露营"));
		// Port 1 on the loopback address takes no connection, so the submit fails with the 连接服务器失败
		// toast.
		AppHost.pointAt("http://127.0.0.1:1"); // the network is down
		AppHost.tap(tags.findViewById(R.id.actionbar_right));
		assertTrue(AppHost.runUntil(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// With the server's url restored, the same screen is submitted again; the first body
		// recorded must hold 露营.
		AppHost.pointAt(server.server().url());
		AppHost.tap(tags.findViewById(R.id.actionbar_right));
		assertNotNull("not sent", AppHost.dialog("提交成功!.", 15000));
		assertEquals("露营,", sent.get(0).get("tags").getAsString());
	}

	@Test
	public void oneTagTypedWithoutASpaceIsSent() throws Exception {
		List<JsonObject> sent = ServerMemory.sent(server.server(), "/updateTags");
		ChooseTagsActivity tags = openTagsAfterRegistering();
		((EditText) tags.findViewById(R.id.choosetag_edttag)).append("潜水");
		AppHost.tap(tags.findViewById(R.id.actionbar_right));
		assertNotNull("not sent", AppHost.dialog("提交成功!.", 15000));
		assertEquals("潜水,", sent.get(0).get("tags").getAsString());
	}

	/** 小雨 logged in, on the tag screen that registration opens, once its hot tags show. */
	private static ChooseTagsActivity openTagsAfterRegistering() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// The from extra set to register opens the screen as it is opened after registration.
		ChooseTagsActivity tags = Robolectric.buildActivity(ChooseTagsActivity.class,
				new Intent().putExtra("from", "register")).setup().get();
		final ViewGroup grid = (ViewGroup) tags.findViewById(R.id.choosetag_grid);
		// The hot tags come from the server, so the test waits until 露营 shows in the grid.
		assertTrue("the hot tags do not show", AppHost.runUntil(() -> tag(grid, "露营") != null, 15000));
		return tags;
	}

	/** The check box of the hot tag with the name, or null. */
	private static CheckBox tag(ViewGroup grid, String name) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Only TagItem children are checked, and any other child of the grid is skipped.
			if (grid.getChildAt(i) instanceof TagItem) {
				CheckBox cb = ((TagItem) grid.getChildAt(i)).getCb();
				if (name.equals(cb.getText().toString())) {
					return cb;
				}
			}
		}
		return null;
	}
}
