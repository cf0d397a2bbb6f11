/*
 * Drives the password screens end to end against the app's test server: a reset through the
 * forgotten-password screen with the code read back from the SMS inbox, a change from the
 * settings, and the checks that turn input away. Each outcome is proved by logging in again
 * through the `status` helper, which posts straight to the server's /login and reduces its answer
 * to 200, 4305 or -1. The `AppServer` rule gives every test its own server state, so the password
 * one test sets does not carry into the next.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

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
import cn.sh.scustom.janren.tools.Preference;

/** A forgotten password reset with the code the SMS brings, and a password changed in the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	/**
	 * Starts the app's server before each test and stops it after; the accounts and passwords the
	 * tests log in with come from its seed.
	 */
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void aForgottenPasswordIsResetWithTheCodeFromTheSms() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Tapping "forgot" starts ForgetActivity, which `AppHost.next` builds from the started
		// intent, waiting up to 2 s.
		AppHost.tap(login.findViewById(R.id.login_forget));
		ForgetActivity forget = AppHost.next(ForgetActivity.class, 2000);
		// The country must be chosen before the code is asked for; without it the screen shows a
		// toast and sends nothing, as the third test shows.
		AppHost.chooseCountry(forget, R.id.forget_phone_country, "86");
		((EditText) forget.findViewById(R.id.forget_phone_phonenumber)).setText("13800000002");
		AppHost.tap(forget.findViewById(R.id.forget_phone_randcode));
		// Waiting for the sent-code toast means the server has answered, so `SmsInbox` holds the
		// code when the next line reads it.
		assertTrue(AppHost.runUntil(() -> "验证码已发送至您手机,请注意查收".equals(ShadowToast.getTextOfLatestToast()), 15000));
		((EditText) forget.findViewById(R.id.forget_phone_authcode)).setText(SmsInbox.lastCode("+8613800000002"));
		AppHost.tap(forget.findViewById(R.id.forget_phone_submit));

		// A correct code opens the new-password screen; `assertNotNull` on the next line fails the
		// test if it never opens.
		AlertPwdActivity alert = AppHost.next(AlertPwdActivity.class, 15000);
		assertNotNull("no new-password screen", alert);
		setNewPassword(alert, "xiaoyu-new-1");
		// The new password logs in (statusCode 2000 maps to 200) and the old one is refused with
		// 4305, so the reset replaced it on the server.
		assertEquals(200, status("+8613800000002", "xiaoyu-new-1"));
		assertEquals(4305, status("+8613800000002", "xiaoyu2024"));
	}

	@Test
	public void aPasswordChangedInTheSettingsIsTheOnlyOneThatLogsIn() throws Exception {
		// The settings change needs a logged-in user, unlike the reset, which starts from the
		// login screen.
		assertTrue(AppHost.logIn("+8613800000003", "laozhou888"));
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		AppHost.tap(config.findViewById(R.id.config_alterpwd));
		AlertPwdActivity alert = AppHost.next(AlertPwdActivity.class, 2000);
		((EditText) alert.findViewById(R.id.alterpwd_pwd)).setText("laozhou888");
		setNewPassword(alert, "laozhou999");
		// After the change, the account stored on the device holds the new password, not only the
		// server.
		assertEquals("laozhou999", Preference.readAccount().getNormalAccount().getAccountPwd());
		assertEquals(200, status("+8613800000003", "laozhou999"));
		assertEquals(4305, status("+8613800000003", "laozhou888"));
	}

	@Test
	public void passwordsNeedTheRightOldOneOrCodeAndMatchingNewOnes() throws Exception {
		// The early checks run without a server answer, so their toasts are asserted at once; the
		// unregistered-number check needs the server and waits up to 15 s.
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		AppHost.tap(forget.findViewById(R.id.forget_phone_randcode));
		assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
		((EditText) forget.findViewById(R.id.forget_phone_phonenumber)).setText("13899999999");
		AppHost.tap(forget.findViewById(R.id.forget_phone_randcode));
		assertEquals("请选择您所在的国家或地区!", ShadowToast.getTextOfLatestToast());
		AppHost.chooseCountry(forget, R.id.forget_phone_country, "86");
		AppHost.tap(forget.findViewById(R.id.forget_phone_randcode));
		// With a country chosen, a number the server does not know is refused by the server.
		assertTrue(AppHost.runUntil(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()), 15000));
		((EditText) forget.findViewById(R.id.forget_phone_phonenumber)).setText("13800000003");
		AppHost.tap(forget.findViewById(R.id.forget_phone_randcode));
		// the app has the server's answer (not only the SMS on the phone), so no later answer overwrites the next toasts
		assertTrue(AppHost.runUntil(() -> "验证码已发送至您手机,请注意查收".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertNotNull(SmsInbox.lastCode("+8613800000003"));
		AppHost.tap(forget.findViewById(R.id.forget_phone_submit));
		// Submitting with no code typed is refused on the device, with a toast asked for
		// synchronously.
		assertEquals("短信已发送至您手机,请注意查收.", ShadowToast.getTextOfLatestToast());
		// A code that is surely wrong, as a number one more than the real one, kept to four
		// digits: "4821" gives "4822", and "9999" wraps to "0".
		String wrong = String.valueOf((Integer.parseInt(SmsInbox.lastCode("+8613800000003")) + 1) % 10000);
		((EditText) forget.findViewById(R.id.forget_phone_authcode)).setText(wrong);
		AppHost.tap(forget.findViewById(R.id.forget_phone_submit));
		assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));

		assertTrue(AppHost.logIn("+8613800000003", "laozhou888"));
		AlertPwdActivity alert = Robolectric.buildActivity(AlertPwdActivity.class).setup().get();
		// The order of these calls follows the order the screen checks in: old password empty, new
		// empty, confirmation empty, the two new ones differing, then length; each call fills all
		// three fields so only the next rule fails.
		type(alert, "", "", "");
		assertEquals("原密码不能为空!", ShadowToast.getTextOfLatestToast());
		type(alert, "laozhou888", "", "");
		assertEquals("新密码不能为空!", ShadowToast.getTextOfLatestToast());
		type(alert, "laozhou888", "laozhou999", "");
		assertEquals("确认密码不能为空!", ShadowToast.getTextOfLatestToast());
		type(alert, "laozhou888", "laozhou999", "laozhou998");
		assertEquals("新密码不一致!", ShadowToast.getTextOfLatestToast());
		// "short" has five characters, so it passes the matching check and trips the length rule.
		type(alert, "laozhou888", "short", "short");
		assertEquals("新密码必须大于6位!", ShadowToast.getTextOfLatestToast());
		type(alert, "not-my-password", "laozhou999", "laozhou999");
		// A wrong old password reaches the server, which refuses it. The next line shows the
		// original password still logs in, so nothing changed.
		assertTrue(AppHost.runUntil(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertEquals(200, status("+8613800000003", "laozhou888"));
	}

	/** Types the new password twice, submits and confirms the "修改成功" dialog. */
	private static void setNewPassword(AlertPwdActivity alert, String password) throws Exception {
		((EditText) alert.findViewById(R.id.alterpwd_newpwd)).setText(password);
		((EditText) alert.findViewById(R.id.alterpwd_newpwd2)).setText(password);
		// Success shows a dialog titled "修改成功"; confirming it must finish the screen, which the
		// last assertion checks.
		AppHost.tap(alert.findViewById(R.id.alterpwd_submit));
		Dialog done = AppHost.dialog("修改成功", 15000);
		assertNotNull("no answer", done);
		AppHost.tap(done.findViewById(R.id.dialog_confirm));
		assertTrue(alert.isFinishing());
	}

	private static void type(AlertPwdActivity alert, String old, String password, String again) {
		((EditText) alert.findViewById(R.id.alterpwd_pwd)).setText(old);
		((EditText) alert.findViewById(R.id.alterpwd_newpwd)).setText(password);
		((EditText) alert.findViewById(R.id.alterpwd_newpwd2)).setText(again);
		AppHost.tap(alert.findViewById(R.id.alterpwd_submit));
	}

	/** The server's answer to a log-in with the phone and password: 200 when it lets the user in. */
	private static int status(String phone, String password) throws Exception {
		String answer = AppHost.ask("/login", "{\"type\":\"00\",\"accountId\":\"" + phone + "\",\"accountPwd\":\"" + password + "\"}");
		// Maps the server's statusCode to a small code: 2000 becomes 200, 4305 stays 4305, and
		// anything else gives -1, so an unexpected answer fails the caller's assertEquals.
		return answer.contains("\"statusCode\":2000") ? 200 : answer.contains("\"statusCode\":4305") ? 4305 : -1;
	}
}
