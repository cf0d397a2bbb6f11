/*
 * Drives the profile screens under Robolectric with the AppServer rule as backend. It covers the
 * screen shown after a user with an unfinished profile logs in (ComplateActivity), and editing the
 * nickname and avatar from the user tab of MainActivity. Steps go through AppHost helpers (tap,
 * next to wait for the next started screen, pickPhoto and cropPhoto, returnResult). Each outcome
 * is checked by asking the server's /show path for the user and searching the answer text. Uploads
 * and saves finish asynchronously, so checks poll with runUntil.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;

/** The profile: completing it with an avatar after registering, editing it later. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * The rule supplies the server each test talks to.
	 */
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void aNewUserCompletesTheProfileWithAnAvatarAndGoesOnToTheTags() throws Exception {
		// u1005 registered but has not filled in the profile: the log-in leads to ComplateActivity
		AppHost.logInOnScreen("13800000005", "xinren2024");
		ComplateActivity complate = AppHost.next(ComplateActivity.class, 5000);
		assertNotNull("the profile screen does not open", complate);
		// Tapping the head opens the photo choice; the picked and cropped photo is uploaded at
		// once, before the rest of the form is sent.
		AppHost.tap(complate.findViewById(R.id.complate_head));
		AppHost.pickPhoto(complate);
		AppHost.cropPhoto(complate);
		assertTrue("the avatar does not reach the server", AppHost.runUntil(() -> user("u1005").contains("/img/posts/u1005-"), 15000));
		((EditText) complate.findViewById(R.id.complate_nickname)).setText("新人小王");
		AppHost.tap(complate.findViewById(R.id.complate_male));
		// The age field opens a picker popup, and done accepts the value it starts on without
		// scrolling.
		AppHost.tap(complate.findViewById(R.id.complate_age));
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(picker.getContentView().findViewById(R.id.done));
		AppHost.tap(complate.findViewById(R.id.complate_next));

		assertNotNull("the tags screen does not follow", AppHost.next(ChooseTagsActivity.class, 15000));
		String user = user("u1005");
		// Tapping the male choice must be stored as sex "m" alongside the nickname.
		assertTrue(user, user.contains("\"nickName\":\"新人小王\"") && user.contains("\"sex\":\"m\""));
		assertTrue(MyApplication.getInstance().isLogin());
	}

	@Test
	public void aNicknameAndAvatarEditedFromMyPageReachTheServerAndComeBackThere() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// The controller is kept so that MainActivity can be paused and later brought back through
		// its lifecycle.
		ActivityController<MainActivity> mainShown = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("mainactivity_comefrom_rightway", true)).setup();
		MainActivity main = mainShown.get();
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		assertTrue(AppHost.runUntil(() -> AppHost.shows(main.getWindow().getDecorView(), "小雨"), 15000));
		AppHost.tap(main.findViewById(R.id.frag_user_head));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(menu.getContentView().findViewById(R.id.mydialog_info));
		EditInfoActivity info = AppHost.next(EditInfoActivity.class, 2000);
		// Main is paused and stopped while the edit screens are in front, so the restart at 418
		// replays what returning to it does.
		mainShown.pause().stop();

		AppHost.tap(info.findViewById(R.id.edit_nick));
		EditActivity edit = AppHost.next(EditActivity.class, 2000);
		((EditText) edit.findViewById(R.id.edit_input)).setText("小雨点");
		// Pressing back ends the edit screen with its result, and returnResult hands that result
		// to the info screen, since Robolectric does not do this itself.
		edit.onBackPressed();
		AppHost.returnResult(info, edit);
		assertTrue(AppHost.runUntil(() -> user("u1002").contains("\"nickName\":\"小雨点\""), 15000));
		AppHost.tap(info.findViewById(R.id.edit_head));
		AppHost.pickPhoto(info);
		AppHost.cropPhoto(info);
		assertTrue(AppHost.runUntil(() -> user("u1002").contains("/img/posts/u1002-"), 15000));

		// back on my page, it reloads the user from the server
		info.onBackPressed();
		// Restarting, starting and resuming main is the path that makes it reload the user.
		mainShown.restart().start().resume();
		assertTrue(AppHost.runUntil(() -> AppHost.shows(main.getWindow().getDecorView(), "小雨点"), 15000));
		// The local user must hold the uploaded avatar as well as the server.
		assertTrue(MyApplication.getInstance().getLocalUser().getAvatarLarge().contains("/img/posts/u1002-"));
	}

	@Test
	public void aNicknameEditedByAUserOfUnknownSexLeavesTheSexUnknown() throws Exception {
		// u1007 never said which sex ("n"): the profile shows 未知
		assertTrue(AppHost.logIn("+8613800000007", "aqing2024"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("mainactivity_comefrom_rightway", true)).setup().get();
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		assertTrue(AppHost.runUntil(() -> AppHost.shows(main.getWindow().getDecorView(), "阿青"), 15000));
		AppHost.tap(main.findViewById(R.id.frag_user_head));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(menu.getContentView().findViewById(R.id.mydialog_info));
		EditInfoActivity info = AppHost.next(EditInfoActivity.class, 2000);
		// The seed's sex "n" must be shown as 未知 on the info screen.
		assertTrue(AppHost.shows(info.findViewById(R.id.edit_sex), "未知"));

		AppHost.tap(info.findViewById(R.id.edit_nick));
		EditActivity edit = AppHost.next(EditActivity.class, 2000);
		((EditText) edit.findViewById(R.id.edit_input)).setText("阿青青");
		edit.onBackPressed();
		AppHost.returnResult(info, edit);
		assertTrue(AppHost.runUntil(() -> user("u1007").contains("\"nickName\":\"阿青青\""), 15000));
		String user = user("u1007");
		// Saving only the nickname must leave the stored sex at "n" and not replace it with
		// another value.
		assertTrue(user, user.contains("\"sex\":\"n\""));
	}

	@Test
	public void theProfileScreenWantsEveryFieldAndAnAvatar() throws Exception {
		AppHost.logInOnScreen("13800000005", "xinren2024");
		ComplateActivity complate = AppHost.next(ComplateActivity.class, 5000);
		// With nothing filled in, next only shows the empty-fields toast.
		AppHost.tap(complate.findViewById(R.id.complate_next));
		assertEquals("各项不能为空,请认真填写!", ShadowToast.getTextOfLatestToast());
		((EditText) complate.findViewById(R.id.complate_nickname)).setText("新人小王");
		AppHost.tap(complate.findViewById(R.id.complate_age));
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(picker.getContentView().findViewById(R.id.done));
		// With the nickname and age set but no avatar, the screen still refuses, now asking for
		// the avatar.
		AppHost.tap(complate.findViewById(R.id.complate_next));
		assertEquals("请上传头像!", ShadowToast.getTextOfLatestToast());
		// The refused form must not have reached the server.
		assertFalse("the profile went out without an avatar", user("u1005").contains("新人小王"));
	}

	/** The user as the server shows it to others (/show). */
	private static String user(String id) {
		// Checked exceptions are wrapped in AssertionError so that this can be called inside the
		// lambdas given to runUntil.
		try {
			return AppHost.ask("/show", "{\"id\":\"" + id + "\"}");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
