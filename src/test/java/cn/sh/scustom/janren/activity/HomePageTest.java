/*
 * Drives the personal pages with its own AppServer rule and the AppHost helpers tap, next,
 * pickPhoto, runService and ask, rather than the group tests' base class. Screens are built with
 * Robolectric, and each check waits on text or counts that arrive from the server. The like test
 * alternates taps between two copies of one user's page, showing that the server keeps a like from
 * being repeated even when a page still offers it. The album tests go through popup menus and
 * UploadImgFileService, then read the photo count back from the server.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.task.UploadImgFileService;

/** My page, a person's home page with its likes and cover, and the photo album. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void myPageShowsMeAndMyPhotoCountAndLeadsToMyHomePage() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		// MainActivity is built directly, with the extra mainactivity_comefrom_rightway set to
		// true, instead of being reached through the start screens.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("mainactivity_comefrom_rightway", true)).setup().get();
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		View page = main.getWindow().getDecorView();
		// The photo count arrives after the tab has loaded, so it is polled; the name is then
		// checked without waiting.
		assertTrue("no photo count", AppHost.runUntil(() -> AppHost.shows(page, "2/30张"), 15000));
		assertTrue(AppHost.shows(page, "阿杰"));
		// Tapping the head opens a popup menu whose home-page entry starts HomePageActivity, which
		// next picks up within 2 seconds.
		AppHost.tap(main.findViewById(R.id.frag_user_head));
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(menu.getContentView().findViewById(R.id.mydialog_homepage));
		HomePageActivity home = AppHost.next(HomePageActivity.class, 2000);
		assertNotNull(home);
		// the server's page of the user: two likes (小雨, 老周)
		assertTrue(AppHost.runUntil(() -> "2".equals(text(home, R.id.zan)), 15000));
		assertEquals("阿杰", text(home, R.id.name));
	}

	@Test
	public void aLikeOnSomeonesPageCountsAndCanBeTakenBack() throws Exception {
		assertTrue(AppHost.logIn("+8613800000003", "laozhou888"));
		HomePageActivity home = homePage("u1002");
		assertTrue(AppHost.runUntil(() -> "小雨".equals(text(home, R.id.name)), 15000));
		// The first tap likes and the count goes from 0 to 1, the second takes it back to 0; after
		// each tap fondCount checks both the liking flag and the total on the server.
		assertEquals("0", text(home, R.id.zan));
		AppHost.tap(home.findViewById(R.id.zan));
		assertTrue(AppHost.runUntil(() -> "1".equals(text(home, R.id.zan)), 15000));
		assertTrue(fondCount("u1002", "u1003").contains("\"isFond\":1,\"fondCount\":1"));
		AppHost.tap(home.findViewById(R.id.zan));
		assertTrue(AppHost.runUntil(() -> "0".equals(text(home, R.id.zan)), 15000));
		assertTrue(fondCount("u1002", "u1003").contains("\"isFond\":0,\"fondCount\":0"));
		// a page opened earlier still offers the like: the server refuses the repeat
		HomePageActivity older = homePage("u1002");
		assertTrue(AppHost.runUntil(() -> "0".equals(text(older, R.id.zan)), 15000));
		// Here the newer page likes first, so the server already has the like when the older page,
		// still showing 0, taps; the server refuses, and the older page keeps 0.
		AppHost.tap(home.findViewById(R.id.zan));
		assertTrue(AppHost.runUntil(() -> "1".equals(text(home, R.id.zan)), 15000));
		AppHost.tap(older.findViewById(R.id.zan));
		assertTrue(AppHost.runUntil(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 15000));
		assertEquals("0", text(older, R.id.zan));
	}

	@Test
	public void aMemberChangesTheCoverOfHisPageAndOpensHisPhotos() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		HomePageActivity home = homePage("u1001");
		GridView photos = (GridView) home.findViewById(R.id.gridview);
		// Two children means both seeded photos are laid out; the second opens the viewer titled
		// 2/2, its position and the total.
		assertTrue(AppHost.runUntil(() -> photos.getChildCount() == 2, 15000));
		AppHost.tap(photos.getChildAt(1));
		HighPicActivity high = AppHost.next(HighPicActivity.class, 2000);
		assertEquals("2/2", text(high, R.id.highpic_title));

		// Tapping the cover opens the picture popup; choosing the photo entry and picking a photo
		// makes the page start the upload service, which runService runs, and the server then
		// stores a cover path under /img/bgs/u1001-.
		AppHost.tap(home.findViewById(R.id.bg));
		PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(pick.getContentView().findViewById(R.id.popup_pic_photo));
		AppHost.pickPhoto(home);
		assertNotNull("no upload", AppHost.runService(UploadImgFileService.class, 15000));
		assertTrue(AppHost.runUntil(() -> "封面上传成功!".equals(ShadowToast.getTextOfLatestToast()), 15000));
		String user = AppHost.ask("/show", "{\"id\":\"u1001\"}");
		assertTrue(user, user.contains("/img/bgs/u1001-"));
	}

	@Test
	public void photosAddedToTheAlbumAndDeletedFromItReachTheServer() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		// The album is built with type 1 and an empty value list, and its grid fills with the two
		// photos the server holds.
		PicListActivity album = Robolectric.buildActivity(PicListActivity.class, new Intent()
				.putExtra("userId", "u1001").putExtra("type", 1).putExtra("value", new ArrayList<>())).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.piclist_gridview);
		assertTrue(AppHost.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 15000));
		// The menu is tapped for repeatedly, since the album ignores its button until it knows how
		// many photos it may still take.
		PopupWindow menu = albumMenu(album);
		assertNotNull("no album menu", menu);
		AppHost.tap(menu.getContentView().findViewById(R.id.upload));
		PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(pick.getContentView().findViewById(R.id.popup_pic_photo));
		AppHost.pickPhoto(album);
		assertNotNull("no upload", AppHost.runService(UploadImgFileService.class, 15000));
		// the "正在上传..." dialog closes once the server has the photo
		assertTrue(AppHost.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 15000));
		// After the upload, the server and the grid both count 3 photos.
		assertEquals(3, photos("u1001"));
		assertEquals(3, grid.getAdapter().getCount());

		// The second menu puts the grid into delete mode, where each cell shows a delete mark;
		// tapping the first mark and then the action-bar button sends the deletion, and both
		// counts drop to 2.
		AppHost.tap(album.findViewById(R.id.actionbar_right));
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AppHost.tap(menu.getContentView().findViewById(R.id.delet));
		assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 3
				&& grid.getChildAt(0).findViewById(R.id.adapter_picitem_delet).isShown(), 5000));
		AppHost.tap(grid.getChildAt(0).findViewById(R.id.adapter_picitem_delet));
		AppHost.tap(album.findViewById(R.id.actionbar_right));
		assertTrue(AppHost.runUntil(() -> photos("u1001") == 2 && grid.getAdapter().getCount() == 2, 15000));

		// After the deletion, clicking the second cell opens the detail titled 2/2.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		PicDetailActivity detail = AppHost.next(PicDetailActivity.class, 2000);
		assertEquals("2/2", text(detail, R.id.highpic_title));
	}

	/**
	 * The album's menu: its button does nothing until the album knows how many photos it may still take
	 * (the getUserPhotoNumber answer, which comes after the photos), so the user taps until the menu opens.
	 */
	private static PopupWindow albumMenu(PicListActivity album) throws InterruptedException {
		// The popup showing before the loop is remembered, so an old popup is never taken for the
		// menu.
		final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final PopupWindow[] menu = new PopupWindow[1];
		// Each round taps once and waits up to half a second, for at most 30 rounds, about 15
		// seconds in all; null is returned if the menu never shows.
		for (int i = 0; i < 30 && menu[0] == null; i++) {
			AppHost.tap(album.findViewById(R.id.actionbar_right));
			AppHost.runUntil(() -> {
				PopupWindow now = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				menu[0] = now != null && now != before && now.isShowing() ? now : null;
				return menu[0] != null;
			}, 500);
		}
		return menu[0];
	}

	private static HomePageActivity homePage(String id) {
		return Robolectric.buildActivity(HomePageActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The user's page as the asker sees it: whether the asker likes the user, and how many do. */
	private static String fondCount(String id, String asker) throws Exception {
		// The request body is JSON built by hand, with id as the page's user and userId as the one
		// asking.
		return AppHost.ask("/mainInfo", "{\"id\":\"" + id + "\",\"userId\":\"" + asker + "\"}");
	}

	/** How many photos the server keeps for the user. */
	private static int photos(String id) {
		try {
			String s = AppHost.ask("/getUserPhotoNumber", "{\"id\":\"" + id + "\"}");
			// The pattern keeps only the digits after photoCount, so an answer holding
			// "photoCount":3 gives 3; without that field the string stays whole and parseInt
			// throws.
			return Integer.parseInt(s.replaceAll(".*\"photoCount\":(\\d+).*", "$1"));
		} catch (Exception e) {
			// Any failure, the parse included, becomes an AssertionError, so photos can be called
			// inside the runUntil lambdas without a checked exception.
			throw new AssertionError(e);
		}
	}
}
