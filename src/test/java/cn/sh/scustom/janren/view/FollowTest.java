/*
 * Logs in as a seeded user, takes a post by another author from the first page of the home column,
 * and shows the post's HeadPostDetail on a bare Activity to tap its attention view. Each change is
 * checked both in the view's selected state and in the stub server's "follows" rows, and a newly
 * built head for the same post must read the state back. The second test calls userFollow directly
 * and compares the status codes the server answers.
 */
package cn.sh.scustom.janren.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.PostListNew;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.FriendsListActivity;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.http.JRHTTPAPIService;

/**
 * Following a post's author from the post's head (HeadPostDetail, as PostDetailActivity shows it) and
 * the follow list the next log-in fetches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FollowTest {
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void followingAnAuthorListsThemUnderMyFollowsAndATapUndoesIt() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		ListPost post = homePost("u1002");
		View attention = head(post).findViewById(R.id.attention);
		assertEquals(View.VISIBLE, attention.getVisibility());
		// The view starts unselected, so a selected state after the tap comes from the follow.
		assertFalse(attention.isSelected());

		attention.performClick();
		assertTrue(AppHost.runUntil(attention::isSelected, 5000));
		// The server must now hold a follows row from the logged-in user to the author.
		assertNotNull(follows("u1001", "u1002"));
		// the head of the same post, shown again, reads the follow back
		View again = head(post).findViewById(R.id.attention);
		assertTrue(AppHost.runUntil(again::isSelected, 5000));

		// Logs in again with sync so that the friends screen below is filled from what the server
		// now holds.
		assertTrue(AppHost.logInAndSync("+8613800000001", "ajie123456", "u1001"));
		FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
		View list = friends.findViewById(R.id.friends_listview);
		// The list fills later, so the first name is polled for; once it shows, the second name is
		// checked without waiting.
		assertTrue(AppHost.runUntil(() -> AppHost.findText(list, "小雨") != null, 5000));
		assertNotNull(AppHost.findText(list, "老周"));

		// The tap goes to the head that read its state back, so the undo also works from a state
		// loaded from the server.
		again.performClick();
		assertTrue(AppHost.runUntil(() -> !again.isSelected(), 5000));
		assertEquals(null, follows("u1001", "u1002"));
	}

	@Test
	public void aRepeatedOrUnknownFollowIsRefused() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		// In order: following u1003, whom the user already follows, then unfollowing u1002, who is
		// not followed, then following an unknown id, and finally undoing the existing follow with
		// 2000. After that last call no row is left.
		assertEquals(4000, follow("u1003", 1));
		assertEquals(4000, follow("u1002", 0));
		assertEquals(4201, follow("nobody", 1));
		assertEquals(2000, follow("u1003", 0));
		assertEquals(null, follows("u1001", "u1003"));
	}

	/** The post of the author from the home column, as the home list holds it. */
	private static ListPost homePost(String authorId) throws Exception {
		// Only the first page of channel tg0001 is searched; rows without a list post are passed
		// over.
		PostListNewRes page = (PostListNewRes) AppHost
				.request(r -> JRHTTPAPIService.getChannelPostList("tg0001", "", 1, r));
		for (PostListNew row : page.getPosts()) {
			if (row.getListPost() != null && authorId.equals(row.getListPost().getPostAuthorId())) {
				return row.getListPost();
			}
		}
		throw new AssertionError("no post of " + authorId);
	}

	/** The post's head on a screen, given its post as PostDetailActivity does. */
	private static HeadPostDetail head(ListPost post) throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		HeadPostDetail head = new HeadPostDetail(screen);
		screen.setContentView(head);
		head.setListPost(post);
		// The condition is never true, so this only lets the app run for 300 ms and the head
		// finish what setListPost started before it is returned.
		AppHost.runUntil(() -> false, 300);
		return head;
	}

	private JsonObject follows(String userId, String followUserId) {
		// Null when the server holds no such row.
		return server.row("follows", "userId", userId, "followUserId", followUserId);
	}

	private static int follow(String userId, int type) throws Exception {
		// Only the status code is returned, because that is the value the refusal checks compare.
		return AppHost.request(r -> JRHTTPAPIService.userFollow(userId, "1", "", type, r)).getStatusCode();
	}
}
