/*
 * One Robolectric scenario runs a chat between two seeded accounts that take turns logged in on
 * the same device, on a 1200dp-tall screen. The first account to log in syncs and joins the shared
 * group. The second opens a private chat and then the group chat from the friend list, and sends
 * text, an emoji and a picture. After the screens are destroyed, the first account logs in again,
 * and its messages tab must list both conversations with unread badges. The helpers open a chat by
 * tapping a friend-list row found by its text, type and send a message, find the emoji grid, and
 * climb from a message text up to its row's badge.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat3.EaseChatRowImage;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;

/**
 * Chat as its users run it: 阿杰 opens 老周 and their group 成都吃货团 from his friend list, sends text,
 * an emoji and a picture; 老周's messages tab then shows both conversations as unread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatRoomTest {
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void privateAndGroupMessagesReachTheOtherSideAsUnread() throws Exception {
		// both are in the group on the server; the app joins its chat group as it does after a join
		assertTrue(AppHost.logInAndSync("+8613800000003", "laozhou888", "u1003"));
		EMClient.getInstance().groupManager().joinGroup("g4003");
		// The sender logs in last, so the chat client is signed in as the sender for every send
		// that follows.
		assertTrue(AppHost.logInAndSync("+8613800000001", "ajie123456", "u1001"));
		EMClient.getInstance().groupManager().joinGroup("g4003");
		// The controller is kept so the list can later be driven through pause, stop and destroy
		// before the accounts switch.
		ActivityController<FriendsListActivity> list = Robolectric.buildActivity(FriendsListActivity.class).setup();
		FriendsListActivity friends = list.get();

		ActivityController<ChatRoomBaseActivity> personChat = open(friends, "老周");
		Activity person = personChat.get();
		send(person, "今晚一起喝茶？");
		person.findViewById(R.id.chat_emoji).performClick();
		// The emoji grid is created after the panel opens, so it is polled for.
		assertTrue(AppHost.runUntil(() -> grid(person) != null, 5000));
		GridView emojis = grid(person);
		// Item 0 types an emoji into the input rather than sending it; the test reads the emoji
		// back and then sends it with the send button.
		emojis.performItemClick(null, 0, 0);
		String emoji = ((EditText) person.findViewById(R.id.chat_input)).getText().toString();
		assertTrue("no emoji typed", emoji.length() > 0);
		person.findViewById(R.id.chat_send).performClick();
		person.findViewById(R.id.chat_picture).performClick();
		// The picture button starts a pick activity for result. Feeding back RESULT_OK with a file
		// Uri hands the chat a three-byte temp file as the chosen picture.
		Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = File.createTempFile("chat", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ListView messages = person.findViewById(R.id.chat_list);
		// The three rows are the text, the emoji and the picture, in send order, so index 2 must
		// render as an image row.
		assertTrue(AppHost.runUntil(() -> messages.getAdapter().getCount() == 3, 5000));
		assertNotNull(AppHost.findText(person.getWindow().getDecorView(), "今晚一起喝茶？"));
		assertNotNull(AppHost.findText(person.getWindow().getDecorView(), emoji));
		assertTrue(messages.getAdapter().getView(2, null, messages) instanceof EaseChatRowImage);

		ActivityController<ChatRoomBaseActivity> groupChat = open(friends, "成都吃货团");
		send(groupChat.get(), "周末吃火锅");
		// 阿杰 leaves these screens; 老周 logs in on the device
		groupChat.pause().stop().destroy();
		personChat.pause().stop().destroy();
		list.pause().stop().destroy();

		assertTrue(AppHost.logInAndSync("+8613800000003", "laozhou888", "u1003"));
		MainActivity main = AppHost.openMain();
		main.findViewById(R.id.main_tab_msg).performClick();
		View root = main.getWindow().getDecorView();
		assertTrue("the messages tab shows no group message",
				AppHost.runUntil(() -> AppHost.findText(root, "周末吃火锅") != null, 10000));
		// The group received one message, so its badge reads 1. The private chat's last message is
		// the picture, listed under its placeholder text, and its badge counts all three messages.
		assertEquals("1", unread(AppHost.findText(root, "周末吃火锅")));
		assertEquals("3", unread(AppHost.findText(root, "[图片]")));
	}

	/** Taps the friend list's row with the name and opens the chat it starts. */
	private static ActivityController<ChatRoomBaseActivity> open(FriendsListActivity friends, String name)
			throws Exception {
		// The name is polled for because the friend list fills in after setup.
		ExpandableListView list = friends.findViewById(R.id.friends_listview);
		assertTrue(name, AppHost.runUntil(() -> AppHost.findText(list, name) != null, 5000));
		TextView row = AppHost.findText(list, name);
		// performItemClick needs the flat position, which is taken from the row view found by its
		// text.
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Robolectric does not launch started activities, so only the intent is captured, and the
		// chat is built from it here.
		Intent chat = AppHost.nextStarted(ChatRoomBaseActivity.class);
		ActivityController<ChatRoomBaseActivity> activity = Robolectric.buildActivity(ChatRoomBaseActivity.class, chat)
				.setup();
		// The chat's input view is polled for before the controller is returned.
		assertTrue(AppHost.runUntil(() -> activity.get().findViewById(R.id.chat_input) != null, 5000));
		return activity;
	}

	private static void send(Activity chat, String text) throws Exception {
		((EditText) chat.findViewById(R.id.chat_input)).setText(text);
		chat.findViewById(R.id.chat_send).performClick();
		assertTrue(text, AppHost.runUntil(() -> AppHost.findText(chat.findViewById(R.id.chat_list), text) != null, 5000));
	}

	/** The emoji panel's page of emojis, once shown. */
	private static GridView grid(Activity chat) {
		// The predicate accepts any GridView under the panel. While the panel has made none, this
		// yields whatever AppHost.find gives for no match, and callers poll until it is non-null.
		return AppHost.find(chat.findViewById(R.id.chat_emoji_panel), GridView.class, g -> true);
	}

	/** The unread count shown on the messages-tab row that holds the text view. */
	private static String unread(TextView content) {
		// The loop climbs parents until one holds a view with id num, which is the message row
		// that owns the badge.
		View row = (View) content.getParent();
		while (row.findViewById(R.id.num) == null) {
			row = (View) row.getParent();
		}
		TextView num = row.findViewById(R.id.num);
		// A hidden badge reads as an empty string, so a conversation with no unread messages
		// compares equal to "".
		return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
	}
}
