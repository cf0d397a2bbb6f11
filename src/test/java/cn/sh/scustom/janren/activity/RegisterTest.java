/*
 * Walks phone registration under Robolectric with the AppServer rule. The first screen takes the
 * country, phone number and terms; the second takes a four-digit code read from SmsInbox; the
 * third takes the password twice; ComplateActivity follows. The second test sets off each refusal
 * in turn and reads the latest toast after each. Toasts that come from server answers are polled,
 * and those from local checks are read at once. The password screen is also built directly with
 * city and phoneNumber extras, which tests the server's checks apart from the code step.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.SmsInbox;
import cn.sh.scustom.janren.tools.Preference;

/** Registering by phone: the number and terms, the code the SMS brings, the password, then the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void aNewPhoneRegistersWithTheCodeItGetsAndIsLoggedInOnTheProfileScreen() throws Exception {
		RegisterActivity1 first = Robolectric.buildActivity(RegisterActivity1.class).setup().get();
		// Choosing the country "86" must show it as "+86" in the field.
		AppHost.chooseCountry(first, R.id.register1_country, "86");
		assertEquals("+86", ((TextView) first.findViewById(R.id.register1_country)).getText().toString());
		AppHost.tap(first.findViewById(R.id.register1_treaty));
		// Opening the terms screen leaves the first screen usable for the next steps.
		assertNotNull("the terms do not open", AppHost.next(RegisterTreatyActivity.class, 2000));
		((EditText) first.findViewById(R.id.register1_phone)).setText("13800000009");
		((CheckBox) first.findViewById(R.id.register1_checkbox)).setChecked(true);
		AppHost.tap(first.findViewById(R.id.register1_next));

		// The code screen opens only after the server has answered and sent an SMS, hence the 15 s
		// wait.
		RegisterActivity2 second = AppHost.next(RegisterActivity2.class, 15000);
		assertNotNull("no code step", second);
		// The inbox is keyed by the full number with its country prefix.
		String code = SmsInbox.lastCode("+8613800000009");
		assertNotNull("no SMS came", code);
		int[] boxes = { R.id.register2_n1, R.id.register2_n2, R.id.register2_n3, R.id.register2_n4 };
		// One digit of the code goes into each of the four boxes, in order.
		for (int i = 0; i < 4; i++) {
			((EditText) second.findViewById(boxes[i])).setText(code.substring(i, i + 1));
		}
		AppHost.tap(second.findViewById(R.id.register2_next));

		RegisterActivity3 third = AppHost.next(RegisterActivity3.class, 15000);
		assertNotNull("no password step", third);
		((EditText) third.findViewById(R.id.register3_pwd1)).setText("newpass99");
		((EditText) third.findViewById(R.id.register3_pwd2)).setText("newpass99");
		AppHost.tap(third.findViewById(R.id.register3_next));

		assertNotNull("the profile screen does not open", AppHost.next(ComplateActivity.class, 15000));
		assertTrue(MyApplication.getInstance().isLogin());
		// The stored account id is the number without its prefix, while the server uses "+86" in
		// front of it.
		assertEquals("13800000009", Preference.readAccount().getNormalAccount().getAccountId());
		// the server holds the user with the password, still to complete the profile (4302)
		String answer = AppHost.ask("/login", "{\"type\":\"00\",\"accountId\":\"+8613800000009\",\"accountPwd\":\"newpass99\"}");
		// The userId in the server's answer must equal the local user's id, so app and server name
		// the same new user.
		assertTrue(answer, answer.contains("\"statusCode\":4302")
				&& answer.contains("\"userId\":\"" + MyApplication.getInstance().getLocalUser().getId() + "\""));
	}

	@Test
	public void registeringChecksTheNumberTheTermsTheCodeAndARepeat() throws Exception {
		RegisterActivity1 first = Robolectric.buildActivity(RegisterActivity1.class).setup().get();
		EditText phone = (EditText) first.findViewById(R.id.register1_phone);
		// The checks come in a fixed order, each seen only once the earlier ones pass: phone,
		// country, terms, length, then whether the number is taken.
		AppHost.tap(first.findViewById(R.id.register1_next));
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000008");
		AppHost.tap(first.findViewById(R.id.register1_next));
		assertEquals("请选择您所在的国家或地区", ShadowToast.getTextOfLatestToast());
		AppHost.chooseCountry(first, R.id.register1_country, "86");
		AppHost.tap(first.findViewById(R.id.register1_next));
		assertEquals("请先阅读并接受用户使用协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) first.findViewById(R.id.register1_checkbox)).setChecked(true);
		// Seven digits is too short for a phone number.
		phone.setText("1380000");
		AppHost.tap(first.findViewById(R.id.register1_next));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// 13800000001 already belongs to a seeded user; that is found by the server, so the toast
		// is polled.
		phone.setText("13800000001");
		AppHost.tap(first.findViewById(R.id.register1_next));
		assertTrue(AppHost.runUntil(() -> "手机号被占用".equals(ShadowToast.getTextOfLatestToast()), 15000));

		// a wrong code
		phone.setText("13800000008");
		AppHost.tap(first.findViewById(R.id.register1_next));
		RegisterActivity2 second = AppHost.next(RegisterActivity2.class, 15000);
		// A wrong code is the real one plus 1, wrapped to four digits: "0427" gives "0428" and
		// "9999" gives "0000".
		String wrong = String.format("%04d", (Integer.parseInt(SmsInbox.lastCode("+8613800000008")) + 1) % 10000);
		int[] boxes = { R.id.register2_n1, R.id.register2_n2, R.id.register2_n3, R.id.register2_n4 };
		for (int i = 0; i < 4; i++) {
			((EditText) second.findViewById(boxes[i])).setText(wrong.substring(i, i + 1));
		}
		AppHost.tap(second.findViewById(R.id.register2_next));
		assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));

		// passwords that differ; a number not confirmed by a code; a number registered already
		RegisterActivity3 third = Robolectric.buildActivity(RegisterActivity3.class, new Intent()
				.putExtra("city", "+86").putExtra("phoneNumber", "13800000008")).setup().get();
		// The local password checks run in order: empty first field, empty second field, then a
		// mismatch.
		AppHost.tap(third.findViewById(R.id.register3_next));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) third.findViewById(R.id.register3_pwd1)).setText("newpass99");
		AppHost.tap(third.findViewById(R.id.register3_next));
		assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
		((EditText) third.findViewById(R.id.register3_pwd2)).setText("newpass98");
		AppHost.tap(third.findViewById(R.id.register3_next));
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		((EditText) third.findViewById(R.id.register3_pwd2)).setText("newpass99");
		AppHost.tap(third.findViewById(R.id.register3_next));
		// Even with matching passwords, the server refuses a number whose code was not confirmed.
		assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// A number registered already is refused by the server with its own toast.
		RegisterActivity3 again = Robolectric.buildActivity(RegisterActivity3.class, new Intent()
				.putExtra("city", "+86").putExtra("phoneNumber", "13800000001")).setup().get();
		((EditText) again.findViewById(R.id.register3_pwd1)).setText("newpass99");
		((EditText) again.findViewById(R.id.register3_pwd2)).setText("newpass99");
		AppHost.tap(again.findViewById(R.id.register3_next));
		assertTrue(AppHost.runUntil(() -> "当前账号已注册，请更换账号！".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// None of the refused attempts may leave the app logged in.
		assertFalse(MyApplication.getInstance().isLogin());
	}
}
