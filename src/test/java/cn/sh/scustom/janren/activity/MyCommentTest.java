/*
 * Tests the screen of one's own comments and the notice list for comments on one's posts. It uses
 * PostScreens helpers around a StubServer that each test starts and logs into. The first test
 * changes and deletes comments through views the adapters build, then confirms the result with
 * server queries. The second files a comment as another member straight to the server, delivers
 * the push through PushGateway and follows the notice to the post.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.activity.PostScreens.ask;
import static cn.sh.scustom.janren.activity.PostScreens.listShows;
import static cn.sh.scustom.janren.activity.PostScreens.open;
import static cn.sh.scustom.janren.activity.PostScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import stubserver.PushGateway;
import stubserver.StubServer;

/** My comments (changed, deleted) and the notices of comments on my posts. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {
	private StubServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void myCommentsAreListedWithTheirPostsChangedAndDeleted() throws Exception {
		server = PostScreens.startAndLogIn("+8613800000002", "xiaoyu2024");
		// "我的评论" on the user tab
		final MyCommentActivity2 mine = open(new Intent(PostScreens.launcher(), MyCommentActivity2.class));
		final ListView list = (ListView) mine.findViewById(R.id.comment_listview);
		// The list must show this member's comments under two different posts before anything is
		// changed.
		assertTrue(AppHost.runUntil(() -> listShows(list, "需要带什么器材") && listShows(list, "三大炮好吃"), 10000));

		// 修改 on the comment under 阿杰's post (the newest post comes first)
		ListView comments = commentsOf(list, 0);
		// The row is built by the adapter rather than taken from the screen, so the click reaches
		// the adapter's listeners without any scrolling.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.comments_change).performClick();
		EditText input = (EditText) mine.findViewById(R.id.comment_content);
		input.setText("需要带三脚架吗？");
		// The keyboard's send action submits the changed text; no separate button is tapped.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertTrue("not changed", AppHost.runUntil(() -> listShows(list, "需要带三脚架吗"), 10000));

		// 删除 the comment under 老周's post: the post leaves the list
		comments = commentsOf(list, 1);
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.comments_delet).performClick();
		// Deleting asks for confirmation, and the confirm button of the latest dialog carries it
		// out.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertTrue("not deleted", AppHost.runUntil(() -> !listShows(list, "三大炮好吃"), 10000));

		// Server check: one post still holds a comment of this member, with the changed text, and
		// p1003, whose comment was deleted, has no comments left.
		JsonObject held = ask(server, "/personRePostList", "u1002", "");
		assertEquals(1, held.getAsJsonArray("posts").size());
		assertEquals("需要带三脚架吗？", held.getAsJsonArray("posts").get(0).getAsJsonObject()
				.getAsJsonObject("personComment").getAsJsonArray("comments").get(0).getAsJsonObject()
				.get("commentContent").getAsString());
		assertEquals(0, ask(server, "/postCommentList", "u1002", "\"postId\":\"p1003\"").get("totalRow").getAsInt());
	}

	@Test
	public void aCommentOnMyPostComesAsANoticeThatOpensThePost() throws Exception {
		server = PostScreens.startAndLogIn("+8613800000001", "ajie123456");
		// 小雨, on her phone, comments on 阿杰's post; the push service brings the notice to 阿杰's
		ask(server, "/commentPost", "u1002", "\"postId\":\"p1004\",\"content\":\"武康路我也想去拍\"");
		// deliver returns how many notices it handed to the app, and exactly one must be waiting
		// for u1001.
		assertEquals(1, PushGateway.deliver(server, "u1001", RuntimeEnvironment.getApplication()));

		IntentUtil.go2GetuiComment(PostScreens.launcher());
		// go2GetuiComment starts the notice list from the launcher; startedInApp picks up that
		// intent so open can build the screen.
		final GetuiCommentListActivity notices = open(PostScreens.startedInApp(GetuiCommentListActivity.class));
		final RecyclerView recycler = (RecyclerView) notices.findViewById(R.id.recyclerView);
		assertTrue(AppHost.runUntil(() -> recycler.getChildCount() == 1, 5000));
		View row = recycler.getChildAt(0);
		assertTrue(PostScreens.text(row, "小雨 评论了您的帖子") != null);
		assertTrue(PostScreens.text(row, "武康路我也想去拍") != null);
		// The read marker is visible while the notice is unread and must hide once the row has
		// been opened.
		assertEquals(View.VISIBLE, row.findViewById(R.id.read).getVisibility());

		row.performClick();
		Intent post = started(notices, PostDetailActivity.class);
		assertEquals("p1004", post.getStringExtra("postId"));
		assertTrue("not marked read", AppHost.runUntil(
				() -> recycler.getChildAt(0).findViewById(R.id.read).getVisibility() != View.VISIBLE, 5000));
		// A second delivery hands nothing over, so the notice came only once.
		assertFalse(PushGateway.deliver(server, "u1001", RuntimeEnvironment.getApplication()) > 0);
	}

	/** The list of the user's comments in a row of the list of posts. */
	private static ListView commentsOf(ListView posts, int row) {
		// Post rows sit after the header views; adding getHeaderViewsCount maps row 0 to the first
		// post.
		View v = posts.getAdapter().getView(posts.getHeaderViewsCount() + row, null, posts);
		return (ListView) v.findViewById(R.id.adapter_comment_listview);
	}
}
