/*
 * Covers logging in from the phone and e-mail screens and through a third-party sign-in, logging
 * out from the settings screen, and the input checks that stop a log-in. Each test reads the
 * outcome from MyApplication's login state and user and from the account Preference saves. Where
 * it matters, it also checks the settings screen or asks the server. The third-party sign-in takes
 * its identity from two system properties, which the @After method clears.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mirilix.jr.model.data.AccountMap;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.tools.Preference;

/** Logging in by phone, e-mail or a third party's account, and out again. */
@RunWith(RobolectricTestRunner.class)
public class LogInAndOutTest {
	@Rule
	public final AppServer server = new AppServer();

	/**
	 * System properties live for the whole JVM, so clearing the two sign-in values keeps one
	 * test's identity out of the next test run in the same process.
	 */
	@After
	public void forgetTheSignInAccount() {
		System.clearProperty("stub.signin.uid");
		System.clearProperty("stub.signin.name");
	}

	@Test
	public void aPhoneLogInKeepsTheUserAndTheAccountForTheScreensThatAsk() throws Exception {
		LoginActivity login = AppHost.logInOnScreen("13800000001", "ajie123456");
		assertTrue(MyApplication.getInstance().isLogin());
		assertEquals("阿杰", MyApplication.getInstance().getLocalUser().getNickName());
		// The saved account must be of type "one", with auto log-in on and the phone number,
		// without country prefix, as its account id.
		AccountMap saved = Preference.readAccount();
		assertEquals("one", saved.getLoginType());
		assertTrue(saved.isAutoLogin());
		assertEquals("13800000001", saved.getNormalAccount().getAccountId());
		assertTrue("the log-in screen stays", AppHost.runUntil(login::isFinishing, 5000));
		// the settings ask isLogin: log-out and the password row show
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		assertEquals(View.VISIBLE, config.findViewById(R.id.config_exit).getVisibility());
		assertEquals(View.VISIBLE, config.findViewById(R.id.config_alterpwd).getVisibility());
	}

	@Test
	public void anEmailLogInKeepsTheUser() throws Exception {
		LoginByEmailActivity login = Robolectric.buildActivity(LoginByEmailActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginemail_email)).setText("xiaolin@example.com");
		((EditText) login.findViewById(R.id.loginemail_pwd)).setText("xiaolin666");
		AppHost.tap(login.findViewById(R.id.loginemail_login));
		assertTrue(AppHost.runUntil(() -> MyApplication.getInstance().isLogin(), 15000));
		assertEquals("u1004", MyApplication.getInstance().getLocalUser().getId());
		assertEquals("xiaolin@example.com", Preference.readAccount().getNormalAccount().getAccountId());
		assertTrue(AppHost.runUntil(login::isFinishing, 5000));
	}

	@Test
	public void logOutInTheSettingsForgetsTheUser() throws Exception {
		// Logs in without the log-in screen, so that only the settings' log-out is under test.
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		AppHost.tap(config.findViewById(R.id.config_exit));
		// Log-out must clear the login state, drop the local user, turn off auto log-in in the
		// saved account, finish the settings screen and broadcast a "logout" intent.
		assertFalse(MyApplication.getInstance().isLogin());
		assertNull(MyApplication.getInstance().getLocalUser());
		assertFalse(Preference.readAccount().isAutoLogin());
		assertTrue(config.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "logout".equals(i.getAction())));
		// A freshly built settings screen hides the log-out row once nobody is logged in.
		assertEquals(View.GONE, Robolectric.buildActivity(ConfigActivity.class).setup().get()
				.findViewById(R.id.config_exit).getVisibility());
	}

	@Test
	public void aQqAccountNewToTheServerRegistersAndGoesOnToTheProfile() throws Exception {
		// These two properties are the identity the third-party sign-in returns in this test; the
		// @After method clears them.
		System.setProperty("stub.signin.uid", "qq-openid-77");
		System.setProperty("stub.signin.name", "旅行的猫");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppHost.tap(login.findViewById(R.id.login_qq));
		// An account new to the server is registered and sent on to ComplateActivity; null from
		// next means that screen did not open within 15000 ms.
		assertNotNull("the profile screen does not open", AppHost.next(ComplateActivity.class, 15000));
		assertTrue(MyApplication.getInstance().isLogin());
		assertEquals("旅行的猫", MyApplication.getInstance().getLocalUser().getNickName());
		AccountMap saved = Preference.readAccount();
		// The saved account switches to type "third" and keeps the third-party uid rather than a
		// phone account.
		assertEquals("third", saved.getLoginType());
		assertEquals("qq-openid-77", saved.getThirdAccount().getUid());
		// the server knows the account now: a log-in with it needs the profile completed (4302)
		String answer = AppHost.ask("/login", "{\"type\":\"01\",\"uid\":\"qq-openid-77\"}");
		assertTrue(answer, answer.contains("\"statusCode\":4302") && answer.contains("旅行的猫"));
	}

	@Test
	public void logInChecksTheInputAndShowsWhyItFails() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in this order: both fields empty, then no country chosen. The second
		// toast appears only after both fields are filled.
		AppHost.tap(login.findViewById(R.id.login_submit));
		assertEquals("账号和密码不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_pwd)).setText("ajie123456");
		AppHost.tap(login.findViewById(R.id.login_submit));
		assertEquals("请选择您所在的国家或地区", ShadowToast.getTextOfLatestToast());

		// logInOnScreen is used here for a failing log-in: the user stays logged out and the
		// wrong-password toast appears.
		AppHost.logInOnScreen("13800000001", "wrong-password");
		assertFalse(MyApplication.getInstance().isLogin());
		assertTrue(AppHost.runUntil(() -> "账户或密码错误,请重新尝试!".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// an account the server does not know: the server's word
		AppHost.logInOnScreen("13899999999", "whatever1");
		// For an account the server does not know, the toast carries the server's own message.
		assertTrue(AppHost.runUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000));

		LoginByEmailActivity byEmail = Robolectric.buildActivity(LoginByEmailActivity.class).setup().get();
		AppHost.tap(byEmail.findViewById(R.id.loginemail_login));
		assertEquals("账号和密码不能为空!", ShadowToast.getTextOfLatestToast());
		((EditText) byEmail.findViewById(R.id.loginemail_email)).setText("xiaolin-at-example");
		((EditText) byEmail.findViewById(R.id.loginemail_pwd)).setText("xiaolin666");
		AppHost.tap(byEmail.findViewById(R.id.loginemail_login));
		// An address without an at sign is refused with the address-format toast, and nobody is
		// logged in.
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		assertFalse(MyApplication.getInstance().isLogin());
	}
}
