/*
 * Walks through a group's info page and the screens it leads to, checking each action on screen,
 * in the server's state read with ask, and in the chat SDK's local state where the action reaches
 * it. Joining starts the group's chat and adds the member to the EMClient group. In the second
 * test the nickname edit, muting, reporting and leaving happen in order on one page, so each step
 * starts from the state the previous one left. The @ picker and muting a person run inside the
 * chat screen.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mirilix.jr.model.data.GroupMember;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.zing.JRWaiter;

/** A group's page: joining, a member's settings, its members, bans. */
@RunWith(RobolectricTestRunner.class)
public class GroupPageTest extends GroupScreens {
	@Test
	public void joiningFromTheGroupsPageOpensItsChat() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		GroupInfoActivity info = openFrom(GroupInfoActivity.class, c -> IntentUtil.go2GroupInfo(c, "g4001", "外滩摄影约拍"));
		// The page is waited for until its member count shows, so the join button then acts on a
		// loaded group.
		assertTrue(waitFor(info, "2/200"));
		info.findViewById(R.id.addgroup).performClick();
		assertTrue(toasted("加入群组成功"));
		Intent chat = started(info, ChatRoomBaseActivity.class);
		// The chat is started with the joined group's id as GROUP_ID; the server then reports
		// membership as 1, and the chat SDK's group lists the new member once it has caught up.
		assertEquals("g4001", chat.getStringExtra("GROUP_ID"));
		assertEquals(1, ask("/isGroupMember", "id", "u1002", "groupId", "g4001").get("isGroupMember").getAsInt());
		assertTrue(AppHost.runUntil(() -> EMClient.getInstance().groupManager().getGroup("g4001") != null
				&& EMClient.getInstance().groupManager().getGroup("g4001").getMembers().contains("u1002"), 15000));
	}

	@Test
	public void aMemberSetsANicknameMutesReportsAndLeaves() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		GroupInfoActivity info = groupPage("g4003", "成都吃货团");

		info.findViewById(R.id.nick).performClick();
		// The editor hands its text back as a result when its left action-bar button is pressed,
		// and that result is delivered to the page by hand.
		Intent edit = started(info, EditActivity.class);
		EditActivity editor = open(EditActivity.class, edit);
		((EditText) editor.findViewById(R.id.edit_input)).setText("杰哥");
		editor.findViewById(R.id.actionbar_left).performClick();
		shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertTrue(AppHost.runUntil(() -> ask("/groupMember", "groupId", "g4003").toString().contains("杰哥"), 15000));
		assertTrue(waitFor(info, "杰哥"));

		View notify = info.findViewById(R.id.notify);
		// Notifications are on for a member at first; the click mutes the group, and the server
		// then lists it among the user's banned groups.
		assertTrue(notify.isSelected());
		notify.performClick();
		assertTrue(AppHost.runUntil(() -> !notify.isSelected(), 15000));
		assertTrue(ask("/getBanGroups", "id", "u1001").toString().contains("g4003"));

		info.findViewById(R.id.report).performClick();
		assertTrue(toasted("举报成功!"));

		// Leaving makes the join button visible again and turns the server's membership to 0.
		info.findViewById(R.id.quite).performClick();
		assertTrue(AppHost.runUntil(() -> info.findViewById(R.id.addgroup).getVisibility() == View.VISIBLE, 15000));
		assertEquals(0, ask("/isGroupMember", "id", "u1001", "groupId", "g4003").get("isGroupMember").getAsInt());
	}

	@Test
	public void theMembersAreShownAndOneIsPickedInTheChat() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		GroupInfoActivity info = groupPage("g4001", "外滩摄影约拍");
		info.findViewById(R.id.v_group).performClick();
		GroupMemberActivity members = open(GroupMemberActivity.class, started(info, GroupMemberActivity.class));
		assertTrue(waitFor(members, "客服小二"));

		// typing @ in the group's chat picks a member
		ChatRoomBaseActivity chat = openFrom(ChatRoomBaseActivity.class, c -> IntentUtil.go2ChatGroup(c, "g4001", "外滩摄影约拍"));
		// The input exists only once the chat has set up its input area, so it is polled for
		// first.
		assertTrue(AppHost.runUntil(() -> chat.findViewById(R.id.chat_input) != null, 15000));
		EditText input = (EditText) chat.findViewById(R.id.chat_input);
		// Inserting @ at the cursor is what makes the chat start the member picker.
		input.getText().insert(input.getSelectionStart(), "@");
		Intent pick = started(chat, MemberSelectActivity.class);
		MemberSelectActivity select = open(MemberSelectActivity.class, pick);
		assertTrue(waitFor(select, "客服小二"));
		ListView list = (ListView) select.findViewById(R.id.listview);
		// The member is chosen by nickname; the picker's result, handed back to the chat, leaves
		// the name followed by a space after the @.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("客服小二".equals(((GroupMember) list.getAdapter().getItem(i)).getNickName())) {
				list.performItemClick(null, i, i);
			}
		}
		shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("@客服小二 ", input.getText().toString());
	}

	@Test
	public void mutedGroupsComeBackAtLogInAndAPersonIsMutedFromTheChat() throws Exception {
		// 老周 muted 苏州园林慢游 (seed)
		assertTrue(AppHost.logIn("+8613800000003", "laozhou888"));
		// At login the user's muted groups are loaded into ChatUtil, so g4004 is muted before its
		// page opens, and its notify switch shows as off.
		assertTrue(AppHost.runUntil(() -> ChatUtil.getInstance().getGroupsOfNotificationDisabled().contains("g4004"), 15000));
		assertFalse(groupPage("g4004", "苏州园林慢游").findViewById(R.id.notify).isSelected());

		// the start keeps the customer service, whose chat offers its options at once
		MainActivity main = AppHost.startToMain(30000);
		// go2ChatPerson with JRWaiter's id opens the chat with the customer service account kept
		// at start.
		ChatRoomBaseActivity chat = openFrom(ChatRoomBaseActivity.class,
				c -> IntentUtil.go2ChatPerson(c, JRWaiter.getInstance().getJR()));
		// The chat's options come in a popup window, found as the latest one the application
		// created.
		chat.findViewById(R.id.actionbar_right).performClick();
		PopupWindow options = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertNotNull(options);
		options.getContentView().findViewById(R.id.tv_option_shield).performClick();
		assertTrue(toasted("已屏蔽对方消息"));
		assertTrue(ChatUtil.getInstance().getBblackUserList().contains("jrwaiter"));
		// Once the mute is stored, the server's confBan for this same pair answers with status
		// 4403.
		assertTrue(ask("/confBan", "id", "u1003", "banId", "jrwaiter").get("statusCode").getAsInt() == 4403);
	}
}
