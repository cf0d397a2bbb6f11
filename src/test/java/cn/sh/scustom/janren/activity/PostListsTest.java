/*
 * Drives the post list screens under Robolectric against a StubServer that
 * PostScreens.startAndLogIn starts from the seed store, with one user logged in. Each test starts
 * a screen through IntentUtil from a bare launcher activity, finds the started intent by class and
 * builds that activity. Rows load asynchronously, so checks poll with AppHost.runUntil for up to
 * 10 s. Results are then checked in the list, in the latest toast and by asking the server's own
 * paths.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.activity.PostScreens.ask;
import static cn.sh.scustom.janren.activity.PostScreens.listShows;
import static cn.sh.scustom.janren.activity.PostScreens.open;
import static cn.sh.scustom.janren.activity.PostScreens.popup;
import static cn.sh.scustom.janren.activity.PostScreens.started;
import static cn.sh.scustom.janren.activity.PostScreens.startedInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import stubserver.StubServer;

/** Lists of posts: by a label of a post, the user's own (changed, closed) and the kept ones. */
@RunWith(RobolectricTestRunner.class)
public class PostListsTest {
	/**
	 * Assigned on each test's first line, because stopServer calls stop on it after every test.
	 */
	private StubServer server;

	/**
	 * Stopping after each test lets the next startAndLogIn start a new server from the seed, so
	 * changes made here do not leak into other tests.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aLabelOfAPostListsThePostsWithIt() throws Exception {
		server = PostScreens.startAndLogIn("+8613800000002", "xiaoyu2024");
		// The launcher is a throwaway activity, so the started detail screen is looked up among
		// the application's started activities and not the launcher's.
		IntentUtil.go2PostDetail(PostScreens.launcher(), "p1002");
		final PostDetailActivity detail = open(startedInApp(PostDetailActivity.class));
		// The post loads from the server after the screen is set up, so the label only appears
		// later.
		assertTrue(AppHost.runUntil(() -> PostScreens.shows(detail, "骑行"), 10000));
		// Clicks the first shown TextView whose text contains the label.
		PostScreens.text(detail.getWindow().getDecorView(), "骑行").performClick();
		// The list is taken from the intents the detail screen itself started.
		final PostListActivity list = open(started(detail, PostListActivity.class));
		assertTrue(PostScreens.shows(list, "结伴·骑行"));
		final ListView rows = (ListView) list.findViewById(R.id.listview);
		// The post carrying the label must appear and a post without it must not, so the list is
		// filtered and not simply all posts.
		assertTrue(AppHost.runUntil(() -> listShows(rows, "苏堤的柳树"), 10000));
		assertFalse(listShows(rows, "外白渡桥"));
	}

	@Test
	public void myPostsAreChangedAndClosed() throws Exception {
		server = PostScreens.startAndLogIn("+8613800000001", "ajie123456");
		// Opens the list with 2, where the kept-posts test passes 1.
		IntentUtil.go2PostAndCollectList(PostScreens.launcher(), 2);
		final PostAndCollectListActivity mine = open(startedInApp(PostAndCollectListActivity.class));
		final ListView rows = (ListView) mine.findViewById(R.id.favoriteperson_listview);
		// Rows are addressed by position below, so both posts must be loaded first; row 0 turns
		// out to be p1001 and row 1 p1004, as the server checks show.
		assertTrue(AppHost.runUntil(() -> listShows(rows, "外白渡桥") && listShows(rows, "武康路"), 10000));

		// 修改: one picture less and a new text
		row(rows, 0).findViewById(R.id.adapter_post_actions).performClick();
		// The row's actions button opens a popup, and popup() returns the latest one shown.
		popup().getContentView().findViewById(R.id.mypost_modifier).performClick();
		// The intent is kept so that the edit screen's result can be handed back to this same
		// request at 80.
		Intent editIntent = started(mine, NewPostActivity.class);
		final NewPostActivity edit = open(editIntent);
		edit.findViewById(R.id.close).performClick();
		final GridView pics = (GridView) edit.findViewById(R.id.gridView);
		// The post starts with 4 pictures; the item at index 3, the last, is drawn by the adapter
		// and its delete control is clicked, leaving 3.
		assertEquals(4, pics.getAdapter().getCount());
		pics.getAdapter().getView(3, null, pics).findViewById(R.id.adapter_picitem_delet).performClick();
		((EditText) edit.findViewById(R.id.newpost_content)).setText("改到周日晚上去外滩拍夜景");
		edit.findViewById(R.id.actionbar_right).performClick();
		// The edit screen finishes only after saving, so isFinishing marks the change as sent.
		assertTrue("not changed", AppHost.runUntil(() -> edit.isFinishing(), 10000));
		// Robolectric does not deliver results by itself, so the edit screen's result code is
		// passed back with no data to make the list reload.
		shadowOf(mine).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
		assertTrue(AppHost.runUntil(() -> listShows(rows, "改到周日晚上"), 10000));
		// Asked as u1001, the owner: 4 pictures minus the one deleted gives the 3 expected.
		JsonObject held = ask(server, "/postInfo", "u1001", "\"postId\":\"p1001\"").getAsJsonObject("post");
		assertEquals(3, held.getAsJsonArray("postImgs").size());

		// 关闭
		row(rows, 1).findViewById(R.id.adapter_post_actions).performClick();
		popup().getContentView().findViewById(R.id.mypost_close).performClick();
		assertTrue("not closed", AppHost.runUntil(() -> !listShows(rows, "武康路"), 10000));
		assertEquals("成功关闭帖子!", ShadowToast.getTextOfLatestToast());
		// Asked as another user, u1002, the closed post p1004 must answer statusCode 4000.
		assertEquals(4000, ask(server, "/postInfo", "u1002", "\"postId\":\"p1004\"").get("statusCode").getAsInt());
	}

	@Test
	public void aKeptPostIsListedAndLetGo() throws Exception {
		server = PostScreens.startAndLogIn("+8613800000002", "xiaoyu2024");
		IntentUtil.go2PostAndCollectList(PostScreens.launcher(), 1);
		final PostAndCollectListActivity kept = open(startedInApp(PostAndCollectListActivity.class));
		assertTrue(PostScreens.shows(kept, "我的收藏"));
		final ListView rows = (ListView) kept.findViewById(R.id.favoriteperson_listview);
		assertTrue(AppHost.runUntil(() -> listShows(rows, "宽窄巷子的盖碗茶"), 10000));

		View collect = row(rows, 0).findViewById(R.id.collect);
		// The keep control must be visible on a kept post before it is clicked.
		assertEquals(View.VISIBLE, collect.getVisibility());
		collect.performClick();
		// With headers or footers the ListView's adapter counts them too, so the list is empty
		// once the count equals headers plus footers; for example, 1 header and no footer gives a
		// count of 1.
		assertTrue("still kept", AppHost.runUntil(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount()
				+ rows.getFooterViewsCount(), 10000));
		assertEquals("成功取消收藏!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ask(server, "/favoriteList", "u1002", "").getAsJsonArray("favorites").size());
	}

	/** A row of the list as its adapter draws it. */
	private static View row(ListView list, int position) {
		// Skips the header rows: with one header, position 0 draws adapter item 1. With a null
		// convertView the adapter builds a fresh view, so clicks reach a drawn copy with the
		// adapter's listeners and not the view on screen.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}
}
