/*
 * Hands push payloads straight to GetuiPushReceiver as a broadcast, then checks what GetuiUtil
 * stores for each user id, the notification, the messages tab row, SystemMsgActivity, and the
 * screen a tapped message opens. The h1200dp qualifier gives a tall screen, so more list rows lay
 * out at once. Each test logs in with logInAs, which fixes the user id that pushes are stored
 * under.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.broadcast.GetuiPushReceiver;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.sqlite.getui.GetuiUtil;

/**
 * A push as the push service hands it to the app's receiver: stored for the user, shown on the messages
 * tab and in SystemMsgActivity, and a tap opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SystemMsgTest {
	/** 17: someone wants to chat; type 0 a person, id the user. */
	private static final String CHAT_PUSH = "{\"status\":true,\"discribe\":\"\",\"type\":17,"
			+ "\"data\":{\"type\":0,\"id\":\"u1002\",\"showContent\":\"小雨想和你聊聊西湖骑行\"}}";

	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void aChatPushIsKeptShownAndOpensTheChatItNames() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		push(CHAT_PUSH);
		// The push is stored under u1001 as unread, and one notification is posted for it.
		assertTrue(AppHost.runUntil(() -> GetuiUtil.getInstance().getGeituiUnread(app(), "u1001") == 1, 5000));
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());

		MainActivity main = AppHost.openMain();
		main.findViewById(R.id.main_tab_msg).performClick();
		// The tab's list exists only after the tab's click has been handled, so the test waits for
		// it before finding rows.
		assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.msg_listview) != null, 5000));
		ListView tab = main.findViewById(R.id.msg_listview);
		assertTrue(AppHost.runUntil(() -> AppHost.findText(tab, "小雨想和你聊聊西湖骑行") != null, 10000));
		TextView row = AppHost.findText(tab, "系统消息");
		// Taps the "系统消息" row as its list would, with item id 0.
		tab.performItemClick(row, tab.getPositionForView(row), 0);

		// The intent the row started is turned into the running SystemMsgActivity.
		SystemMsgActivity messages = Robolectric
				.buildActivity(SystemMsgActivity.class, AppHost.nextStarted(SystemMsgActivity.class)).setup().get();
		ListView list = messages.findViewById(R.id.systemmsg_listview);
		assertTrue(AppHost.runUntil(() -> AppHost.findText(list, "一起来聊天") != null, 5000));
		TextView item = AppHost.findText(list, "小雨想和你聊聊西湖骑行");
		// Tapping the message marks it read, so the unread count drops from 1 to 0.
		list.performItemClick(item, list.getPositionForView(item), 0);
		assertEquals(0, GetuiUtil.getInstance().getGeituiUnread(app(), "u1001"));

		// The chat is opened with the push's data.id, u1002, as the "value" extra, and its action
		// bar then shows that user's nickname.
		Intent open = AppHost.nextStarted(ChatRoomBaseActivity.class);
		assertEquals("u1002", open.getStringExtra("value"));
		ChatRoomBaseActivity chat = Robolectric.buildActivity(ChatRoomBaseActivity.class, open).setup().get();
		assertTrue(AppHost.runUntil(() -> AppHost.findText(chat.findViewById(R.id.actionbar), "小雨") != null, 5000));
	}

	@Test
	public void aPushIsKeptOnlyForALoggedInUserAndOnlyWhenItCanBeRead() throws Exception {
		// Three pushes: one before login, one cut off after "data":, and a valid one for u1003;
		// only the last may be stored.
		push(CHAT_PUSH);
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		push("{\"status\":true,\"type\":17,\"data\":");
		push(CHAT_PUSH.replace("u1002", "u1003"));
		// The condition is never true, so this simply runs the looper for 300 ms to let any
		// storing finish.
		AppHost.runUntil(() -> false, 300);
		assertEquals(1, GetuiUtil.getInstance().getSystemData(app(), "u1001").size());
		assertEquals("u1003", GetuiUtil.getInstance().getSystemData(app(), "u1001").get(0).getKeyId());
	}

	@Test
	public void theSystemMessagesRowLeftAfterLoggingOutSaysToLogInAgain() throws Exception {
		assertTrue(AppHost.logInAs("+8613800000001", "ajie123456", "u1001"));
		push(CHAT_PUSH);
		MainActivity main = AppHost.openMain();
		AppHost.tap(main.findViewById(R.id.main_tab_msg));
		assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.msg_listview) != null, 5000));
		ListView tab = main.findViewById(R.id.msg_listview);
		assertTrue(AppHost.runUntil(() -> AppHost.findText(tab, "系统消息") != null, 10000));

		// logs out in the settings of my page, then goes back to the messages tab and opens the row
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		// The settings entry exists and shows only once the user tab's page is up.
		assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.frag_user_settings) != null
				&& main.findViewById(R.id.frag_user_settings).isShown(), 5000));
		AppHost.tap(main.findViewById(R.id.frag_user_settings));
		ConfigActivity config = AppHost.next(ConfigActivity.class, 5000);
		// config_exit logs out; the messages tab still shows its "系统消息" row afterwards.
		AppHost.tap(config.findViewById(R.id.config_exit));
		AppHost.tap(main.findViewById(R.id.main_tab_msg));
		assertTrue(AppHost.runUntil(() -> AppHost.findText(tab, "系统消息") != null, 5000));
		TextView row = AppHost.findText(tab, "系统消息");
		tab.performItemClick(row, tab.getPositionForView(row), 0);

		SystemMsgActivity messages = Robolectric
				.buildActivity(SystemMsgActivity.class, AppHost.nextStarted(SystemMsgActivity.class)).setup().get();
		// With no user logged in, opening the row toasts a request to log in again, and the screen
		// finishes at once.
		assertEquals("查看消息出错,请退出账号后,重新登陆!", ShadowToast.getTextOfLatestToast());
		assertTrue(messages.isFinishing());
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** What the push service delivers to the app's receiver for a payload. */
	private static void push(String payload) {
		// Action 10001 carries the payload as UTF-8 bytes; System.nanoTime makes the messageid
		// differ on every call.
		Intent intent = new Intent().setClass(app(), GetuiPushReceiver.class)
				.putExtra("action", 10001)
				.putExtra("taskid", "task-1")
				.putExtra("messageid", "msg-" + System.nanoTime())
				.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
		app().sendBroadcast(intent);
		// Idling the main looper runs the receiver before push returns, so callers see the message
		// already handled.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
