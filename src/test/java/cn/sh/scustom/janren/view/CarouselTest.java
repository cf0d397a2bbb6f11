/*
 * Builds each carousel view on a bare Activity, fills it from JSON parsed with Tools.json2Obj and
 * taps it with performClick. The screen that a tap starts is found through AppHost.nextIntent. The
 * broadcast strip holds three items, so main-looper time is advanced by three seconds between taps
 * to reach the next one. Pages that the items name are fetched with WebPage to check that the stub
 * server serves them. The promotion's browse count is read from the server store before and after
 * the tap.
 */
package cn.sh.scustom.janren.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.WheelAct;
import cn.mirilix.jr.model.data.postlistnew.ActSup;
import cn.sh.scustom.janren.activity.ChatRoomBaseActivity;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.WebPage;
import cn.sh.scustom.janren.tools.Tools;

/** The broadcast strip and the home page's promotion strip: a tap opens what the item shown names, a page of the server among them. */
@RunWith(RobolectricTestRunner.class)
public class CarouselTest {
	@Rule
	public final AppServer app = new AppServer();

	/**
	 * Passes AppHost.nextIntent a filter for intents whose component is the given screen, with a
	 * 10 s limit; the callers treat null as nothing opened.
	 */
	private static Intent opened(Class<? extends Activity> screen) throws InterruptedException {
		return AppHost.nextIntent(i -> i.getComponent() != null
				&& screen.getName().equals(i.getComponent().getClassName()), 10000);
	}

	@Test
	public void aBroadcastOpensItsPageOrAChatWithItsUser() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		String page = app.server().url() + "/html/act/a3001.html";
		// Three items in order: a page with its address, a chat with a known user, and a chat with
		// an id the server lacks. The taps below go through them in that order.
		List<WheelAct> alerts = Tools.json2Obj("[{\"type\":4501,\"data\":{\"broadcast\":\"外滩城市漫步\",\"htmlURL\":\"" + page
				+ "\"}},{\"type\":4507,\"data\":{\"broadcast\":\"找小林聊聊\",\"chatUserId\":\"u1004\"}},"
				+ "{\"type\":4507,\"data\":{\"broadcast\":\"找不到的人\",\"chatUserId\":\"u9999\"}}]",
				new TypeToken<List<WheelAct>>() {}.getType());
		BCCarouseView strip = new BCCarouseView(Robolectric.buildActivity(Activity.class).setup().get());
		strip.setAlerts(alerts);
		// Runs pending main-looper work so the strip shows its first item before the first tap.
		shadowOf(Looper.getMainLooper()).idle();

		strip.performClick();
		Intent html = opened(HtmlActivity.class);
		assertNotNull("no page opened", html);
		assertEquals(page, html.getStringExtra("url"));
		// The page the intent names must exist on the stub server and contain the item's broadcast
		// text.
		assertTrue(WebPage.get(page).text.contains("外滩城市漫步"));

		// Three seconds of looper time move the strip on by one item, so the next tap lands on the
		// chat item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		strip.performClick();
		Intent chat = opened(ChatRoomBaseActivity.class);
		assertNotNull("no chat opened", chat);
		// The chat screen receives the user as a serializable PersonalUser under "value", with the
		// id taken from the item.
		assertEquals("u1004", ((PersonalUser) chat.getSerializableExtra("value")).getId());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		strip.performClick();
		// The third item's user is unknown to the server, so this tap must end in the
		// unregistered-user toast rather than a chat.
		assertTrue(AppHost.runUntil(() -> "该用户尚未注册!".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void aPromotionOpensItsPageAndIsCountedAsSeen() throws Exception {
		String page = app.server().url() + "/html/act/a3002.html";
		// The seeded act's browse count before the tap; the tap must raise it by exactly one.
		int seen = app.store().find("acts", "actId", "a3002").get("browseCount").getAsInt();
		// The act carries jumpType 1 and the page address, and the tap must open that address.
		ActSup act = Tools.json2Obj("{\"actId\":\"a3002\",\"jumpType\":1,\"broadcast\":\"西湖环湖骑行\",\"actURL\":\"" + page + "\"}",
				ActSup.class);
		HomeCarouseView strip = new HomeCarouseView(Robolectric.buildActivity(Activity.class).setup().get());
		strip.setActSup(act);
		shadowOf(Looper.getMainLooper()).idle();

		strip.performClick();
		Intent html = opened(HtmlActivity.class);
		assertNotNull("no page opened", html);
		assertEquals(page, html.getStringExtra("url"));
		assertTrue(WebPage.get(page).text.contains("西湖环湖骑行"));
		// The count rises only after the server handles a request, so it is polled for up to 10 s
		// rather than read once.
		assertTrue(AppHost.runUntil(() -> app.store().find("acts", "actId", "a3002").get("browseCount").getAsInt() == seen + 1,
				10000));
	}
}
