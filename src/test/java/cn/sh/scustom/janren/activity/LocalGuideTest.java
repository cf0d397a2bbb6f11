/*
 * Drives the local-guide application end to end on Robolectric screens against the AppServer rule,
 * then checks what the server stored through AppHost.ask. The first test goes from the user tab of
 * the main screen to the verify screen, picks and uploads an ID photo, fills the three fields
 * through type and submits. It then brings the main screen back and opens the application
 * read-only. The second test walks the screen's input checks one missing item at a time, then
 * calls the server directly for two refusals.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.widget.EditInfo;
import cn.sh.scustom.janren.widget.EditTextInfo;

/** Local guides: applying with an ID picture, the application and its state on my page. */
@RunWith(RobolectricTestRunner.class)
public class LocalGuideTest {
	/**
	 * As an instance field, a new AppServer is made for each test method and JUnit runs it around
	 * that test.
	 */
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void aMemberAppliesAsLocalGuideWithHisIdPictureAndSeesTheApplicationFromHisPage() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		ActivityController<MainActivity> mainShown = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("mainactivity_comefrom_rightway", true)).setup();
		MainActivity main = mainShown.get();
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		// The user tab must show the real-name prompt before its verify view is tapped; runUntil
		// is given 15000 as its limit.
		assertTrue(AppHost.runUntil(() -> AppHost.shows(main.getWindow().getDecorView(), "实名认证享有更多特权"), 15000));
		TextView toVerify = (TextView) main.findViewById(R.id.frag_user_toverify);
		AppHost.tap(toVerify);
		LocalServiceVerifyActivity verify = AppHost.next(LocalServiceVerifyActivity.class, 5000);
		// The main screen is paused and stopped as it would be behind the verify screen. The
		// restart, start and resume further down bring it back so it can show the new review
		// state.
		mainShown.pause().stop();

		AppHost.tap(verify.findViewById(R.id.local_photo1));
		PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(pick.getContentView().findViewById(R.id.popup_pic_photo));
		AppHost.pickPhoto(verify);
		// The photo upload happens only once the started UploadImgFileService is run here, and the
		// upload dialog checked below depends on it.
		assertNotNull("no upload", AppHost.runService(UploadImgFileService.class, 15000));
		type(verify, R.id.local_name, "林小雨");
		type(verify, R.id.local_cardno, "31010519950312002X");
		type(verify, R.id.local_phone, "13800000002");
		// the "正在上传图片..." dialog closes once the server has the picture
		assertTrue(AppHost.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
		AppHost.tap(verify.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right));
		assertNotNull("no success", AppHost.dialog("提交成功,将在一个工作日审核完毕.", 15000));
		// The server record must hold the typed name, verStatus 1 and a front picture path under
		// /img/auths/u1002-, which ties the upload to this member's id.
		String auth = AppHost.ask("/getLocalSauth", "{\"id\":\"u1002\"}");
		assertTrue(auth, auth.contains("\"realName\":\"林小雨\"") && auth.contains("\"verStatus\":1")
				&& auth.contains("/img/auths/u1002-"));

		// my page shows the review and opens the application
		mainShown.restart().start().resume();
		// toVerify is the view found before the main screen was stopped. Once the resumed screen
		// reloads, its text must start with the in-review label.
		assertTrue(AppHost.runUntil(() -> toVerify.getText().toString().startsWith("认证中"), 15000));
		AppHost.tap(toVerify);
		LocalServiceEditVerifyActivity shown = AppHost.next(LocalServiceEditVerifyActivity.class, 5000);
		// The edit screen reads the stored application back: each EditInfo must show exactly the
		// value typed on the verify screen.
		assertEquals("林小雨", ((EditInfo) shown.findViewById(R.id.editverify_name)).getInfoText());
		assertEquals("31010519950312002X", ((EditInfo) shown.findViewById(R.id.editverify_cardno)).getInfoText());
		assertEquals("13800000002", ((EditInfo) shown.findViewById(R.id.editverify_phone)).getInfoText());
	}

	@Test
	public void theApplicationWantsEveryFieldAndThePictureAndIsRefusedTwiceOrForAHeldCard() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		LocalServiceVerifyActivity verify = Robolectric.buildActivity(LocalServiceVerifyActivity.class).setup().get();
		// messages and fields are paired by index. Each submit tap must raise the toast for the
		// first item still missing, and field i is then filled so the next tap moves on. Trace:
		// i=0 gives the empty-name toast and fills the name, i=1 the card number, i=2 the phone.
		// At i=3, past the three fields, the missing-picture toast comes and nothing is filled.
		// The arrays must follow the order in which the screen checks.
		String[] messages = { "姓名不能为空!", "证件号不能为空!", "电话号码不能为空!", "请上传身份证正面照片" };
		int[] fields = { R.id.local_name, R.id.local_cardno, R.id.local_phone };
		for (int i = 0; i < messages.length; i++) {
			AppHost.tap(verify.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right));
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			if (i < fields.length) {
				type(verify, fields[i], new String[] { "林小雨", "310104********1234", "13800000002" }[i]);
			}
		}
		// the server: a card another member holds, and a second application while one is in review
		String held = AppHost.ask("/addLocalsAuth", "{\"id\":\"u1002\",\"realName\":\"林小雨\",\"phoneNumber\":\"13800000002\","
				+ "\"cardId\":\"310104********1234\",\"frontCardURL\":\"auths/u1002-1\"}");
		// Per the comment above, 4405 answers a card number another member already holds; the
		// number sent is the same card typed in the loop.
		assertTrue(held, held.contains("\"statusCode\":4405"));
		String again = AppHost.ask("/addLocalsAuth", "{\"id\":\"u1003\",\"realName\":\"周建国\",\"phoneNumber\":\"13800000003\","
				+ "\"cardId\":\"510105********5678\",\"frontCardURL\":\"auths/u1003-1\"}");
		// u1003 applies with a card of its own, and 4404 is the answer for applying while an
		// application is in review.
		assertTrue(again, again.contains("\"statusCode\":4404"));
	}

	/**
	 * Sets the text of the EditText inside an EditTextInfo; the screen reads these values when
	 * submit is tapped.
	 */
	private static void type(LocalServiceVerifyActivity screen, int field, String text) {
		((EditTextInfo) screen.findViewById(field)).getInfo().setText(text);
	}
}
