/*
 * Drives the app's event screens under Robolectric against the test server, using the screen
 * helpers and the app field that StoreTestSupport supplies. Each test opens a screen from an
 * intent built by IntentUtil or Robolectric, acts on its views, then polls with AppHost.runUntil
 * or waitFor until the screen or the server shows the expected result, failing after the given
 * timeout. Wanting to go, commenting and signing up need a user, so those tests log in first. The
 * sign-up tests then check the organiser's list, the contact form's checks and the server's status
 * codes. The private helpers at the end open an event, the organiser's list, the calendar popup
 * and the contact form the same way each time.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import cn.mirilix.jr.model.data.ActionItem;
import cn.mirilix.jr.model.data.ClubCalD;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.popup.PopupClubCalendar1;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.Tools;

/** Events: their detail and page, wanting to go, comments and replies, signing up for a day. */
@RunWith(RobolectricTestRunner.class)
public class EventTest extends StoreTestSupport {
	@Test
	public void theDetailShowsTheEventAndItsPage() throws Exception {
		// Reaching the detail through the home ad also checks that the ad's jump opens
		// ActionDetailActivity.
		tapHomeAd("城市夜跑报名中");
		ActionDetailActivity event = open(ActionDetailActivity.class);
		assertTrue("no event detail", waitFor(event, "外滩城市夜跑"));
		assertNotNull(find(event.getWindow().getDecorView(), "每周三 19:30"));
		assertNotNull(find(event.getWindow().getDecorView(), "上海外滩陈毅广场"));
		assertNotNull("no organiser", find(event.getWindow().getDecorView(), "客服小二"));
		// The page arrives as HTML passed to loadDataWithBaseURL, so the shadow's last such call
		// is polled until its data holds the route text. The view and the call are checked for
		// null first because neither may exist yet.
		assertTrue("the event's page did not load", AppHost.runUntil(() -> {
			android.webkit.WebView page = event.findViewById(R.id.webView);
			return page != null && shadowOf(page).getLastLoadDataWithBaseURL() != null
					&& shadowOf(page).getLastLoadDataWithBaseURL().data.contains("夜跑路线");
		}, 15000));

		// For an id the server does not know, the screen toasts and finishes itself rather than
		// staying empty.
		IntentUtil.go2ActionDetail(from(), "s9999");
		ActionDetailActivity missing = open(ActionDetailActivity.class);
		assertTrue(toasted("活动不存在"));
		assertTrue(missing.isFinishing());
	}

	@Test
	public void anAdItemOpensTheEventOrGoodsAndCountsTheView() throws Exception {
		// jumpType 14 routes the ad to the event screen, which gets the goods id as its "value"
		// extra.
		IntentUtil.go2ActionItem(from(), Tools.json2Obj("{goodsId:'s5004',jumpType:14}", ActionItem.class));
		assertEquals("s5004", started(ActionDetailActivity.class).getStringExtra("value"));
		// The view is counted by its own request, so the server's browse count is polled until it
		// reaches the expected figure instead of being read at once.
		assertTrue("the event's view was not counted", AppHost.runUntil(() -> browseCount(app.server(), "s5004") == 97, 15000));
		// an ad for goods counts it as a view of the goods and of the ad
		IntentUtil.go2ActionItem(from(), Tools.json2Obj("{goodsId:'s5001',jumpType:2}", ActionItem.class));
		// jumpType 2 routes to the store detail instead, which takes the id as "actid".
		assertEquals("s5001", started(StoreDetailActivity.class).getStringExtra("actid"));
		assertTrue("the ad's view was not counted", AppHost.runUntil(() -> browseCount(app.server(), "s5001") == 322, 15000));
	}

	@Test
	public void wantingToGoIsKeptForEachUserAndCanBeTakenBack() throws Exception {
		ActionDetailActivity guest = openEvent();
		// With nobody logged in, the tap starts the login screen instead of sending anything.
		guest.findViewById(R.id.will).performClick();
		assertNotNull("a guest was not asked to log in", started(LoginActivity.class));

		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		ActionDetailActivity event = openEvent();
		// This second screen is opened before the tap, so it still shows the old state; the later
		// steps use it to test the server's refusal.
		ActionDetailActivity stale = openEvent();
		// The count shows in brackets beside the button, so "(2)" means it grew by one; the
		// button's selected state marks the user's own choice.
		event.findViewById(R.id.will).performClick();
		assertTrue("the count did not grow", waitFor(event, "(2)"));
		assertTrue(event.findViewById(R.id.will).isSelected());
		// a screen opened before still offers it: the server refuses a second time
		stale.findViewById(R.id.will).performClick();
		assertTrue(toasted("已经想去了"));

		// A screen opened afterwards reads the state back from the server. Tapping the selected
		// button again takes the choice back, dropping the count to "(1)" and clearing the
		// selection.
		ActionDetailActivity again = openEvent();
		assertTrue("the server did not keep it", waitFor(again, "(2)"));
		assertTrue(again.findViewById(R.id.will).isSelected());
		again.findViewById(R.id.will).performClick();
		assertTrue(waitFor(again, "(1)"));
		assertFalse(again.findViewById(R.id.will).isSelected());
	}

	@Test
	public void aCommentAndAReplyShowInTheEventsComments() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		ActionDetailActivity event = openEvent();
		// The comment tab loads the existing comments before the input is used.
		event.findViewById(R.id.comment).performClick();
		assertTrue("no comments", waitFor(event, "上周跑过一次"));
		EditText input = event.findViewById(R.id.comment_content);
		// Action 4 is EditorInfo.IME_ACTION_SEND, the keyboard's send key; with an empty box the
		// screen refuses with a toast.
		input.onEditorAction(4);
		assertTrue(toasted("写点什么呗"));

		input.setText("周三见");
		input.onEditorAction(4);
		assertTrue("the comment is not in the list", waitFor(event, "周三见"));
		// Once the comment is sent, the box is emptied for the next one.
		assertEquals("", input.getText().toString());

		// Tapping a comment row turns the next message into a reply to its author, shown in the
		// hint and then in the list as "回复 name：text".
		tapRow(event, "上周跑过一次");
		assertEquals("回复 老周", input.getHint().toString());
		input.setText("带我一个");
		input.onEditorAction(4);
		assertTrue("the reply is not in the list", waitFor(event, "回复 老周：带我一个"));

		// A fresh screen fetches the comments again, so both entries must come from the server.
		ActionDetailActivity again = openEvent();
		again.findViewById(R.id.comment).performClick();
		assertTrue("the server did not keep the comments", waitFor(again, "回复 老周：带我一个"));
		assertNotNull(find(again.getWindow().getDecorView(), "周三见"));
	}

	@Test
	public void aUserSignsUpForADayAndTheOrganisersListCountsThem() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		GoodsListActivity acts = organisersActs();
		// Before anyone signs up, the organiser's list shows 0 people for this event.
		assertTrue(waitFor(acts, "0 人"));
		tapRow(acts, "外滩夜拍团");
		GoodsDetailActivity detail = open(GoodsDetailActivity.class);
		assertTrue("no event detail", waitFor(detail, "外滩夜拍团"));

		PopupClubCalendar1 calendar = openCalendar(detail);
		calendar.getContentView().findViewById(R.id.next).performClick();
		// Without a picked day, the next button is refused.
		assertTrue(toasted("您尚未选中报名日期!"));
		// inDays gives "yyyy-MM-dd", so substring(8) is the two-digit day (for example "05" gives
		// 5). substring(0, 4) and substring(5, 7) build the year-month label the popup takes with
		// the day.
		String day = inDays(7);
		ClubCalD picked = new ClubCalD();
		picked.setdName(Integer.parseInt(day.substring(8)));
		picked.setdCount(10);
		// the month view hands the tapped day to the popup
		calendar.onCurrMonthDayClick(day.substring(0, 4) + "年" + day.substring(5, 7) + "月", picked);
		// Two taps on plus raise the number of people from 1 to 3, which the started intent
		// carries as applyCount.
		calendar.getContentView().findViewById(R.id.pluse).performClick();
		calendar.getContentView().findViewById(R.id.pluse).performClick();
		calendar.getContentView().findViewById(R.id.next).performClick();
		// The calendar starts the contact form for a result, with the picked day as "value".
		Intent contact = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(day, contact.getStringExtra("value"));
		assertEquals(3, contact.getIntExtra("applyCount", 0));

		GoodsContactActivity form = Robolectric.buildActivity(GoodsContactActivity.class, contact).setup().get();
		form.findViewById(R.id.ok).performClick();
		// An empty form is refused first; an address without '@' is refused next.
		assertTrue(toasted("各项不能为空,这对我们很重要!"));
		((EditText) form.findViewById(R.id.name)).setText("小雨");
		((EditText) form.findViewById(R.id.tel)).setText("13800000002");
		((EditText) form.findViewById(R.id.email)).setText("xiaoyu");
		form.findViewById(R.id.ok).performClick();
		assertTrue(toasted("请输入正确的邮箱地址"));
		((EditText) form.findViewById(R.id.email)).setText("xiaoyu@example.com");
		form.findViewById(R.id.ok).performClick();
		assertTrue(toasted("恭喜您,报名成功了!"));
		// The form ends with RESULT_OK, and handing that result back to the detail screen is what
		// shows the success popup.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		shadowOf(detail).receiveResult(contact, Activity.RESULT_OK, null);
		// getLatestPopupWindow would still return the calendar, so the popup must be a different
		// one that is showing.
		assertTrue("no success notice", AppHost.runUntil(() -> popup() != null && popup() != calendar
				&& popup().isShowing(), 15000));

		// A new list is opened so that its count is fetched again; the three people of this
		// sign-up show as "3 人".
		assertTrue("the organiser's list does not count them", waitFor(organisersActs(), "3 人"));
	}

	@Test
	public void aDayIsSignedUpOnceWithinItsPlacesAndNotAfterTheEvent() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// signUp fills and sends the form directly, without the calendar, so that only the
		// server's checks are tested.
		signUp("c7001", inDays(7), 1);
		assertTrue(toasted("恭喜您,报名成功了!"));
		// The same user and day a second time is refused with 4000.
		signUp("c7001", inDays(7), 1);
		assertTrue("a second sign-up passed", toasted("报名失败!4000"));
		// Three people on another day fail with 4701, the code this test reports as exceeding the
		// places.
		signUp("c7001", inDays(14), 3);
		assertTrue("more than the places passed", toasted("报名失败!4701"));

		GoodsDetailActivity ended = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("actid", "c7002")).setup().get();
		TextView action = ended.findViewById(R.id.action);
		assertTrue(AppHost.runUntil(() -> "活动已结束".contentEquals(action.getText()), 15000));
		// Even though the screen shows c7002 as ended, the form still sends; the server refuses
		// with 4703.
		signUp("c7002", inDays(7), 1);
		assertTrue("a sign-up after the event passed", toasted("报名失败!4703"));
	}

	@Test
	public void anEventWhoseDetailCannotBeFetchedSaysSo() throws Exception {
		// Port 1 on the loopback address refuses connections, so the detail request fails and the
		// screen toasts its network error.
		AppHost.pointAt("http://127.0.0.1:1"); // the network is down
		Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("actid", "c7001")).setup();
		assertTrue("the failure is not told", toasted("网络连接错误!"));
	}

	private static ActionDetailActivity openEvent() throws InterruptedException {
		IntentUtil.go2ActionDetail(from(), "s5004");
		ActionDetailActivity event = open(ActionDetailActivity.class);
		// Waiting for the organiser's name makes sure the detail has loaded before the caller taps
		// anything.
		assertTrue(waitFor(event, "客服小二"));
		// the page's detail tab comes with its content; a tab tapped before that is switched back
		assertTrue(AppHost.runUntil(() -> event.getSupportFragmentManager().findFragmentById(R.id.container) != null, 15000));
		return event;
	}

	/** The events 阿杰 organises, as his list opens them. */
	private static GoodsListActivity organisersActs() throws InterruptedException {
		// visible() attaches the activity to a window, so the list's rows are laid out and can be
		// found by their text.
		GoodsListActivity acts = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("value", "u1001").putExtra("uid", "阿杰")).setup().visible().get();
		assertTrue("no events of the organiser", waitFor(acts, "外滩夜拍团"));
		return acts;
	}

	/** Taps 预约报名 until the calendar the server's days filled shows. */
	private static PopupClubCalendar1 openCalendar(GoodsDetailActivity detail) throws InterruptedException {
		// The tap is repeated inside the poll because a tap made before the days arrive shows no
		// calendar.
		assertTrue("no calendar", AppHost.runUntil(() -> {
			detail.findViewById(R.id.action).performClick();
			return popup() instanceof PopupClubCalendar1;
		}, 15000));
		return (PopupClubCalendar1) popup();
	}

	private static PopupWindow popup() {
		// This returns the latest popup the application has shown, which may be an older one still
		// held. Callers compare it with the one they expect.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Sends the contact form for an event as the calendar opens it. */
	private static void signUp(String actId, String day, int people) {
		// The day is passed as value and the people as applyCount, as in the calendar's intent,
		// plus the event id as actid.
		GoodsContactActivity form = Robolectric.buildActivity(GoodsContactActivity.class, new Intent()
				.putExtra("actid", actId).putExtra("value", day).putExtra("applyCount", people)).setup().get();
		((EditText) form.findViewById(R.id.name)).setText("小雨");
		((EditText) form.findViewById(R.id.tel)).setText("13800000002");
		((EditText) form.findViewById(R.id.email)).setText("xiaoyu@example.com");
		// There is no wait here; callers check the toast that follows.
		form.findViewById(R.id.ok).performClick();
	}

	private static String inDays(int days) {
		// The day is counted from today, so the event days stay in the future whenever the tests
		// run.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		// Locale.CHINA fixes the output whatever the machine's default locale is.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}
}
