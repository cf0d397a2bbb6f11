/*
 * Checks that opening a post's detail screen raises that post's okCount in the AppServer rule's
 * store by exactly one. The count is read before the screen opens, then polled for up to 10 s
 * while the screen's request reaches the server.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.tools.IntentUtil;

/** A post read counts one view on the server (OkPostTask, as the post page sends it). */
@RunWith(RobolectricTestRunner.class)
public class PostViewCountTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void openingAPostCountsOneView() throws Exception {
		final JsonObject post = app.store().find("posts", "postId", "p1001");
		final int before = views(post);
		IntentUtil.go2PostDetail(PostScreens.launcher(), "p1001");
		PostScreens.open(PostScreens.startedInApp(PostDetailActivity.class));
		assertTrue("the view is not counted", AppHost.runUntil(() -> views(post) == before + 1, 10000));
	}

	private static int views(JsonObject post) {
		// A post with no okCount yet counts as 0, so an unviewed post passes when it reaches 1.
		return post.has("okCount") ? post.get("okCount").getAsInt() : 0;
	}
}
