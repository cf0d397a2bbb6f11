/*
 * Takes WeChat sign-in end to end. System properties choose which account the sign-in reports and
 * whether WeChat counts as installed, and a tap on the log-in screen's WeChat button starts the
 * request. A SendAuth response then goes through the SDK's MMessageActV2 channel as WeChat's
 * reply. The intent that reaches WXEntryActivity is opened as the system would open it, and the
 * test waits for the app's own log-in to finish.
 */
package cn.sh.scustom.janren.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mirilix.jr.model.data.AccountMap;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.LoginActivity;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.tools.Preference;

/** Logging in with WeChat: WeChat's answer reaches the app's WXEntryActivity, and the app's Login logs the user in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {
	@Rule
	public final AppServer app = new AppServer();

	@After
	public void forgetWeixin() {
		// System properties are JVM-wide, so without clearing them the installed flag and the
		// account would carry into the next test.
		System.clearProperty("stub.signin.installed");
		System.clearProperty("stub.signin.uid");
		System.clearProperty("stub.signin.unionid");
	}

	/** The log-in screen after a tap on its WeChat button, with WeChat installed for the account. */
	private static LoginActivity askWeixin() {
		System.setProperty("stub.signin.installed", "true");
		System.setProperty("stub.signin.uid", "wx-openid-06");
		System.setProperty("stub.signin.unionid", "wx-union-06");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppHost.tap(login.findViewById(R.id.login_wx));
		return login;
	}

	/** WeChat answers the sign-in: the SDK's channel delivers the answer to the app's WXEntryActivity. */
	private static void weixinAnswers(LoginActivity login, int errCode) throws InterruptedException {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		// Only a successful answer carries a code; every other error code gets null.
		resp.code = errCode == BaseResp.ErrCode.ERR_OK ? "wx-code-1" : null;
		Bundle answer = new Bundle();
		resp.toBundle(answer);
		answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
		// The bundle, target package and content go into the Args for MMessageActV2.send, whose
		// boolean result the assert below requires to be true.
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = login.getPackageName();
		args.content = "weixin://sendresp?appid=janren";
		args.bundle = answer;
		assertTrue(MMessageActV2.send(login, args));
		// The channel's intent is picked from the started intents by its WXEntryActivity
		// component, waiting up to 5 s.
		Intent entry = AppHost.nextIntent(i -> i.getComponent() != null
				&& WXEntryActivity.class.getName().equals(i.getComponent().getClassName()), 5000);
		assertNotNull("WeChat's answer did not reach WXEntryActivity", entry);
		// isFinishing right after setup shows that the entry screen closes itself once it has
		// handled the answer.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get().isFinishing());
	}

	@Test
	public void aWeixinAccountTheServerKnowsLogsIn() throws Exception {
		LoginActivity login = askWeixin();
		weixinAnswers(login, BaseResp.ErrCode.ERR_OK);
		assertTrue(AppHost.runUntil(() -> MyApplication.getInstance().isLogin(), 15000));
		// The server's account for the openid and unionid set in askWeixin is u1006.
		assertEquals("u1006", MyApplication.getInstance().getLocalUser().getId());
		AccountMap saved = Preference.readAccount();
		assertEquals("third", saved.getLoginType());
		assertEquals("03", saved.getThirdAccount().getType());
		// The saved uid joins the openid and unionid set in askWeixin with _jrunionid_ between
		// them.
		assertEquals("wx-openid-06_jrunionid_wx-union-06", saved.getThirdAccount().getUid());
	}

	@Test
	public void aCancelledOrMissingWeixinIsToldOf() throws Exception {
		LoginActivity login = askWeixin();
		weixinAnswers(login, BaseResp.ErrCode.ERR_USER_CANCEL);
		// A cancelled answer must end in the cancel toast and leave nobody logged in.
		assertTrue(AppHost.runUntil(() -> "您已取消授权登陆".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(MyApplication.getInstance().isLogin());

		// With WeChat reported as not installed, the tap is refused at once, so the toast is
		// checked without waiting.
		System.setProperty("stub.signin.installed", "false");
		LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppHost.tap(other.findViewById(R.id.login_wx));
		assertEquals("您尚未安装微信客户端!", ShadowToast.getTextOfLatestToast());
	}
}
