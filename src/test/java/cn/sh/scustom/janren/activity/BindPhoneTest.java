/*
 * Robolectric tests of binding a phone number in two steps, run against the stub server that the
 * AppServer rule starts. Each test logs in a seeded account first. It then types a number on the
 * first screen, taps next, and on the second screen enters the code that SmsInbox recorded for
 * that number. The passing case ends by asking the server to log in with the newly bound number.
 * The other test drives each refusal and checks the toast it shows.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.SmsInbox;

/** Binding a phone number to the account: the number, then the code the SMS brings. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
	@Rule
	public final AppServer server = new AppServer();

	@Before
	public void logIn() throws Exception {
		// JUnit applies the rule around @Before, so the server is already up when this login runs.
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
	}

	@Test
	public void aBoundPhoneLogsInNextTime() throws Exception {
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		((EditText) bind.findViewById(R.id.bindphone_phone)).setText("13900000002");
		AppHost.tap(bind.findViewById(R.id.bindphone_next));
		// The code screen appears only after the first step's server round trip, so it is awaited
		// with a 15000 timeout.
		BindPhoneActivity2 code = AppHost.next(BindPhoneActivity2.class, 15000);
		assertNotNull("no code step", code);
		((EditText) code.findViewById(R.id.bindphone2_code)).setText(SmsInbox.lastCode("+8613900000002"));
		AppHost.tap(code.findViewById(R.id.bindphone2_next));
		Dialog done = AppHost.dialog("绑定成功,您下次登录可以使用手机号码登录", 15000);
		assertNotNull("no answer", done);
		AppHost.tap(done.findViewById(R.id.dialog_confirm));
		assertNotNull(AppHost.next(MainActivity.class, 2000));
		// The number was typed as 11 digits, but the SMS and this login both use its +86 form.
		// Success is statusCode 2000 together with the account's id u1002.
		String answer = AppHost.ask("/login", "{\"type\":\"00\",\"accountId\":\"+8613900000002\",\"accountPwd\":\"xiaoyu2024\"}");
		assertTrue(answer, answer.contains("\"statusCode\":2000") && answer.contains("\"id\":\"u1002\""));
	}

	@Test
	public void bindingRefusesAnEmptyOrTakenNumberAndAWrongCode() throws Exception {
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		AppHost.tap(bind.findViewById(R.id.bindphone_next));
		// An empty number is refused before any request, so the toast is checked at once, with no
		// wait.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) bind.findViewById(R.id.bindphone_phone)).setText("13800000001");
		AppHost.tap(bind.findViewById(R.id.bindphone_next));
		// 13800000001 is the number another seeded account logs in with, so the server's refusal
		// takes a round trip and is polled for.
		assertTrue(AppHost.runUntil(() -> "手机号被占用".equals(ShadowToast.getTextOfLatestToast()), 15000));

		((EditText) bind.findViewById(R.id.bindphone_phone)).setText("13900000003");
		AppHost.tap(bind.findViewById(R.id.bindphone_next));
		BindPhoneActivity2 code = AppHost.next(BindPhoneActivity2.class, 15000);
		// Tapping next with the code field still empty is refused locally, again with no wait.
		AppHost.tap(code.findViewById(R.id.bindphone2_next));
		assertEquals("请输入您收到的验证码", ShadowToast.getTextOfLatestToast());
		// The wrong code is the real one plus one, wrapped at 10000: 1234 becomes 1235 and 9999
		// becomes 0. A real code of 0123 gives 124, which also differs from it.
		String wrong = String.valueOf((Integer.parseInt(SmsInbox.lastCode("+8613900000003")) + 1) % 10000);
		((EditText) code.findViewById(R.id.bindphone2_code)).setText(wrong);
		AppHost.tap(code.findViewById(R.id.bindphone2_next));
		assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
	}
}
