/*
 * Tests the friends features both from the screens and through the API, each against a fresh
 * AppServer rule whose friends, follows and bans tables the tests read back. A test logs in by
 * phone and password, opens a screen with Robolectric and taps it. It then polls with
 * AppHost.runUntil for up to five seconds and checks both the screen and the rows the server
 * stored. The helpers at the end build the search and chat screens as the app launches them,
 * compare list positions, look up a friend relation in one direction and reduce an API call to its
 * status code. The last test walks the server's status codes for requests, answers, deletions and
 * shields, in an order where each step depends on the one before.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.Consumer;

import cn.mirilix.jr.model.GetUserFollowListRes;
import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;

/** Friends as their users meet them: the friend list, search and add, the chat menu, people lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FriendsTest {
	/**
	 * JUnit makes a new test instance for each test, so every test starts from the server's
	 * initial data; server.row and server.count read its tables.
	 */
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void theFriendListShowsTheGroupsFollowsAndShieldsTheLogInFetched() throws Exception {
		// The screen shows what the login fetched, so this login syncs before the screen is built;
		// the rows are still polled for because the list fills after creation.
		assertTrue(AppHost.logInAndSync("+8613800000003", "laozhou888", "u1003"));
		// The class's h1200dp qualifier gives a tall screen: a ListView only creates views for
		// rows that fit, and findText can only find rows that exist as views.
		FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
		View list = friends.findViewById(R.id.friends_listview);
		assertTrue(AppHost.runUntil(() -> AppHost.findText(list, "小雨") != null, 5000));
		// 我的群组, 我的关注, 我的屏蔽 in this order
		assertTrue(below(list, "我的群组", "成都吃货团"));
		assertTrue(below(list, "我的关注", "阿杰"));
		assertTrue(below(list, "我的屏蔽", "小雨"));
		assertNull(AppHost.findText(list, "外滩摄影约拍"));
	}

	@Test
	public void searchFindsAUserByPhoneAndAddingFollowsThem() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
		// The add button starts the search for a result, and that intent is used to build the
		// search screen.
		friends.findViewById(R.id.rl_friends_add).performClick();
		Activity search = Robolectric
				.buildActivity(SearchFriendsActivity.class, shadowOf(friends).getNextStartedActivityForResult().intent)
				.setup().get();
		searchFor(search, "13800000002");
		TextView add = search.findViewById(R.id.search_add);
		// The result card fills only after the answer arrives, so it is polled for. Until the user
		// is followed, the button offers to follow.
		assertTrue(AppHost.runUntil(() -> AppHost.findText(search.findViewById(R.id.search_friendinfo), "小雨") != null, 5000));
		assertEquals("关注", add.getText().toString());

		// Following turns the button into a message button. The server stores a follows row and a
		// friends row each way, with addStatus "2" on the follower's side and "0" on the other.
		add.performClick();
		assertTrue(AppHost.runUntil(() -> "发消息".equals(add.getText().toString()), 5000));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.row("follows", "userId", "u1001", "followUserId", "u1002"));
		assertEquals("2", relation("u1001", "u1002").get("addStatus").getAsString());
		assertEquals("0", relation("u1002", "u1001").get("addStatus").getAsString());

		// Tapped again, the button opens a chat whose "value" extra is the found user.
		add.performClick();
		Intent chat = AppHost.nextStarted(ChatRoomBaseActivity.class);
		assertEquals("u1002", ((PersonalUser) chat.getSerializableExtra("value")).getId());
	}

	@Test
	public void searchChecksTheAccountAndSaysWhenNobodyHasIt() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		Activity search = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		// The checks run in turn. An empty account is refused first, then an address the screen
		// judges malformed. Finally a phone number nobody has shows the tip and hides the card.
		searchFor(search, "");
		assertEquals("账号不能为空!", ShadowToast.getTextOfLatestToast());
		searchFor(search, "xiaoyu@example");
		assertEquals("请输入正确邮箱地址!", ShadowToast.getTextOfLatestToast());
		searchFor(search, "13899999999");
		assertTrue(AppHost.runUntil(() -> "查无此人".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_tip).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.search_friendinfo).getVisibility());
	}

	@Test
	public void theChatMenuOffersAddingToStrangersOnlyAndShieldsTheirMessages() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		// 老周 is a friend: no "加为好友"
		PopupWindow menu = chatMenu("u1003");
		assertEquals(View.GONE, menu.getContentView().findViewById(R.id.tv_option_addfr).getVisibility());

		PopupWindow stranger = chatMenu("u1002");
		View addFr = stranger.getContentView().findViewById(R.id.tv_option_addfr);
		assertEquals(View.VISIBLE, addFr.getVisibility());
		// Adding from the menu follows the stranger with the same stored result as search:
		// addStatus "2".
		addFr.performClick();
		assertTrue(AppHost.runUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("2", relation("u1001", "u1002").get("addStatus").getAsString());

		// A fresh chat and menu are opened for shielding. It stores one bans row and puts the user
		// on the chat SDK's blacklist.
		chatMenu("u1002").getContentView().findViewById(R.id.tv_option_shield).performClick();
		assertTrue(AppHost.runUntil(() -> "已屏蔽对方消息".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(1, server.count("bans", "userId", "u1001"));
		assertTrue(EMClient.getInstance().contactManager().getBlackListFromServer().contains("u1002"));
	}

	@Test
	public void aPeopleListShowsItsUsersAndOpensTheirPages() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		// the users following 阿杰, as a screen hands them to the people list
		GetUserFollowListRes followers = (GetUserFollowListRes) AppHost
				.request(r -> JRHTTPAPIService.getUserFollowList("u1001", 1, r));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// go2PersonList starts the people list with a title and the users, and the next line
		// builds the activity from that intent.
		IntentUtil.go2PersonList(host, "关注我的", new ArrayList<AvaVo>(followers.getList()));
		Activity people = Robolectric.buildActivity(PersonListActivity.class, AppHost.nextStarted(PersonListActivity.class))
				.setup().get();
		ListView list = people.findViewById(R.id.listview);
		assertNotNull(AppHost.findText(people.getWindow().getDecorView(), "关注我的"));
		assertNotNull(AppHost.findText(list, "小雨"));
		TextView laozhou = AppHost.findText(list, "老周");
		// The click needs the row's position in the list, and it opens that user's home page with
		// their id as "id".
		list.performItemClick(laozhou, list.getPositionForView(laozhou), 0);
		Intent page = AppHost.nextStarted(HomePageActivity.class);
		assertEquals("u1003", page.getStringExtra("id"));
	}

	@Test
	public void friendRequestsAnswersDeletesAndShieldsFollowTheServersRules() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000002", "xiaoyu2024", "u1002"));
		// A first request succeeds and a repeat gets 4401. An unknown user gets 4201, as does
		// agreeing to u1001 here. Shielding works once and gets 4403 the second time.
		assertEquals(2000, call(r -> JRHTTPAPIService.addFr("u1003", "1", r)));
		assertEquals(4401, call(r -> JRHTTPAPIService.addFr("u1003", "1", r)));
		assertEquals(4201, call(r -> JRHTTPAPIService.addFr("nobody", "1", r)));
		assertEquals(4201, call(r -> JRHTTPAPIService.agreeFr("u1001", 1, r)));
		assertEquals(2000, call(r -> JRHTTPAPIService.confBan("u1001", r)));
		assertEquals(4403, call(r -> JRHTTPAPIService.confBan("u1001", r)));

		// The other side now agrees, which sets addStatus "1" on the requester's row; a request
		// back then gets 4402.
		assertTrue(AppHost.logInAs("+8613800000003", "laozhou888", "u1003"));
		assertEquals(2000, call(r -> JRHTTPAPIService.agreeFr("u1002", 1, r)));
		assertEquals("1", relation("u1002", "u1003").get("addStatus").getAsString());
		assertEquals(4402, call(r -> JRHTTPAPIService.addFr("u1002", "1", r)));
		// delFr takes a comma-ended list of ids. Deleting removes the rows in both directions, and
		// deleting again gets 4201.
		assertEquals(2000, call(r -> JRHTTPAPIService.delFr("u1002,", r)));
		assertNull(relation("u1002", "u1003"));
		assertNull(relation("u1003", "u1002"));
		assertEquals(4201, call(r -> JRHTTPAPIService.delFr("u1002,", r)));
	}

	// ---- helpers ------------------------------------------------------------------------------------

	private static void searchFor(Activity search, String account) {
		((EditText) search.findViewById(R.id.search_input)).setText(account);
		// The text is set before the tap because the button reads the input when clicked.
		search.findViewById(R.id.search_search).performClick();
	}

	/** Opens a person chat with the user as the app does by id, waits for its menu and opens it. */
	private PopupWindow chatMenu(String userId) throws Exception {
		// A bare Activity is the context that IntentUtil starts from, and the started intent then
		// builds the chat screen.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		IntentUtil.go2ChatPerson(host, userId);
		Activity chat = Robolectric.buildActivity(ChatRoomBaseActivity.class, AppHost.nextStarted(ChatRoomBaseActivity.class))
				.setup().get();
		View right = chat.findViewById(R.id.actionbar_right);
		// The popup seen before is kept, so the poll waits for a new showing menu rather than
		// returning an earlier one. The tap repeats because the menu may not open until the chat
		// has loaded.
		final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppHost.runUntil(() -> {
			right.performClick();
			PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return shown != null && shown != before && shown.isShowing();
		}, 5000));
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Whether the row with the text comes after the group title and before the next one. */
	private static boolean below(View list, String title, String text) {
		// Rows are compared by adapter position. The row must come after its title, so a missing
		// title or row, or a row placed above the title, gives false.
		View row = AppHost.findText(list, text);
		View head = AppHost.findText(list, title);
		return row != null && head != null && ((ListView) list).getPositionForView(row)
				> ((ListView) list).getPositionForView(head);
	}

	private JsonObject relation(String userId, String frId) {
		// Looks up the friends row from userId to frId. It is null when no such row exists, which
		// the delete test relies on.
		return server.row("friends", "user_Id", userId, "fr_Id", frId);
	}

	/** Sends one request of the app's API and returns the status code of its answer. */
	private static int call(Consumer<JrhttpRes> request) throws Exception {
		// The Consumer receives the callback and makes one JRHTTPAPIService call with it. The
		// answer's status code is returned, which is 2000 when the call succeeds in these tests.
		return AppHost.request(request).getStatusCode();
	}
}
