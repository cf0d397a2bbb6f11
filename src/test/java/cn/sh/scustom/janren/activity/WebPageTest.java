/*
 * Checks how the app and the test server meet over web pages. HtmlActivity loads a URL and exposes
 * a jrbridge object; its toChat opens a chat with a known user, shows a toast for an unknown one,
 * or sends a guest to the login screen. Other tests follow links the app builds from the server
 * address (a shared post, the user's own QR code, the member shop and a destination's sight) and
 * fetch each one with WebPage to check its status and content. The AppServer rule supplies the
 * server, and its store records the shares.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.WebPage;
import cn.sh.scustom.janren.tools.IntentUtil;

/** Pages of the server in HtmlActivity and their jrbridge; the share, download and shop pages the app builds on the server setting. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	/**
	 * JUnit makes a new test instance for each test method, and so each test gets its own
	 * AppServer.
	 */
	@Rule
	public final AppServer app = new AppServer();

	/** HtmlActivity showing the page (as IntentUtil.go2Web opens it); the bridge the page's script calls. */
	private static JrBridge open(String url) {
		// The url extra is what the activity loads, so the assertion below confirms it loaded
		// exactly that URL; Robolectric runs no script, so tests call the bridge object directly.
		HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("url", url)).setup().get();
		WebView wv = (WebView) html.findViewById(R.id.html_webview);
		assertEquals(url, shadowOf(wv).getLastLoadedUrl());
		// Null if nothing was registered under this name, in which case the caller's first bridge
		// call throws.
		return (JrBridge) shadowOf(wv).getJavascriptInterface("jrbridge");
	}

	@Test
	public void aPageOpensAChatWithTheUserItNames() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		String about = BasicConfig.appurl + "/html/about.html";
		assertTrue(WebPage.get(about).text.contains("关于捡人"));
		// The chat opens asynchronously, so its intent is awaited for up to ten seconds and
		// matched by its target class name.
		open(about).toChat("u1004", "0");
		Intent chat = AppHost.nextIntent(i -> i.getComponent() != null
				&& ChatRoomBaseActivity.class.getName().equals(i.getComponent().getClassName()), 10000);
		assertNotNull("no chat opened", chat);
		// The chat receives the whole user as a serializable extra, so its id and nickname come
		// from the server's lookup and not from the page.
		PersonalUser user = (PersonalUser) chat.getSerializableExtra("value");
		assertEquals("u1004", user.getId());
		assertEquals("小林", user.getNickName());
	}

	@Test
	public void aPageIsToldOfAMissingUserAndAGuestIsSentToLogIn() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		JrBridge bridge = open(BasicConfig.appurl + "/html/about.html");
		bridge.toChat("u9999", "0");
		// An unknown id is reported only by a toast after the lookup returns, hence the polling.
		assertTrue(AppHost.runUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));

		// Clearing the login flag is enough for toChat to refuse at once: the toast is checked
		// without waiting, and a login screen must have been started.
		MyApplication.getInstance().setLogin(false);
		bridge.toChat("u1004", "0");
		assertEquals("请先登录账号!", ShadowToast.getTextOfLatestToast());
		assertNotNull(AppHost.nextStarted(LoginActivity.class));
	}

	@Test
	public void aSharedPostLinksToItsPageOnTheServer() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// The count before sharing is the index the new record will take, so the share made here
		// is the one read back at index before.
		int before = app.store().list("shares").size();
		IntentUtil.go2PostDetail(PostScreens.launcher(), "p1001");
		PostDetailActivity detail = PostScreens.open(PostScreens.startedInApp(PostDetailActivity.class));
		assertTrue(AppHost.runUntil(() -> PostScreens.shows(detail, "外白渡桥"), 10000));
		detail.findViewById(R.id.actionbar_right).performClick();
		// The share popup is reached through PostScreens, since a popup window's content is not
		// part of the detail screen's view tree.
		PostScreens.popup().getContentView().findViewById(R.id.popup_share_weixin).performClick();
		assertTrue(AppHost.runUntil(() -> app.store().list("shares").size() > before, 10000));
		JsonElement share = app.store().list("shares").get(before);
		String link = share.getAsJsonObject().get("shareURL").getAsString();
		// The link is built from the running server's address: for post p1001 it is that address
		// followed by /fx/post/p1001.
		assertEquals(app.server().url() + "/fx/post/p1001", link);
		WebPage page = WebPage.get(link);
		assertEquals(200, page.status);
		// startsWith allows a charset suffix after text/html.
		assertTrue(page.type.startsWith("text/html"));
		assertTrue(page.text, page.text.contains("周六晚上去外滩拍夜景") && page.text.contains("阿杰"));
	}

	@Test
	public void myQrCodeNamesTheDownloadPageOnTheServer() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		QRCodeGenerateActivity mine = Robolectric.buildActivity(QRCodeGenerateActivity.class,
				new Intent(PostScreens.launcher(), QRCodeGenerateActivity.class).putExtra("type", 1)).setup().get();
		// The code is drawn during setup, so the bitmap can be read right after the activity is
		// built.
		Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qr)).getDrawable()).getBitmap();
		String link = read(code);
		// For the first account the download link ends in jr_u1001_, carrying the user's id.
		assertEquals(app.server().url() + "/down.html?jr_u1001_", link);
		WebPage page = WebPage.get(link);
		// The page must name the user and link the apk, and that apk path must itself be served
		// with status 200.
		assertTrue(page.text, page.text.contains("阿杰") && page.text.contains("/download/app-4.9.30.apk"));
		assertEquals(200, WebPage.get(app.server().url() + "/download/app-4.9.30.apk").status);
	}

	@Test
	public void theMemberShopOpensOnTheServer() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		IntentUtil.go2PayMember(PostScreens.launcher());
		Intent shop = PostScreens.startedInApp(HtmlActivity.class);
		String url = shop.getStringExtra("url");
		// The shop address has to sit under the running test server, which shows the app builds it
		// from the server setting.
		assertEquals(app.server().url() + "/jrwpay/shop/huiyuan/buyVip.html", url);
		open(url);
		assertTrue(WebPage.get(url).text.contains("开通会员"));
	}

	@Test
	public void aSightOfADestinationOpensItsPageOnTheServer() throws Exception {
		IntentUtil.go2Destination(PostScreens.launcher(), "d2001");
		DestinationActivity place = PostScreens.open(PostScreens.startedInApp(DestinationActivity.class));
		GridView sights = (GridView) place.findViewById(R.id.destination_s_gridview);
		// The grid fills only after the destination loads, and only then is item 0 clicked.
		assertTrue(AppHost.runUntil(() -> sights.getAdapter() != null && sights.getAdapter().getCount() > 0, 10000));
		// performItemClick with a null view calls the grid's item-click listener for position 0,
		// as a tap would.
		sights.performItemClick(null, 0, 0);
		String url = PostScreens.started(place, HtmlActivity.class).getStringExtra("url");
		assertEquals(app.server().url() + "/fx/spot/sp101", url);
		assertTrue(WebPage.get(url).text.contains("外白渡桥"));
	}

	@Test
	public void pagesOfMissingItemsAreNotFound() throws Exception {
		String server = app.server().url();
		// A missing post, user, act and page must each answer 404 and not an empty page.
		assertEquals(404, WebPage.get(server + "/fx/post/p9999").status);
		assertEquals(404, WebPage.get(server + "/down.html?jr_u9999").status);
		assertEquals(404, WebPage.get(server + "/fx/actDetail?actId=s9999").status);
		assertEquals(404, WebPage.get(server + "/html/nothing.html").status);
	}

	/** The text of a QR code, read as a phone's camera app would. */
	private static String read(Bitmap code) throws Exception {
		// Copies the pixels as ARGB ints into a w*h array, row after row, then lets ZXing binarize
		// and decode them; decode throws when it finds no code, and that fails the test.
		int w = code.getWidth();
		int h = code.getHeight();
		int[] pixels = new int[w * h];
		code.getPixels(pixels, 0, w, 0, 0, w, h);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
				.getText();
	}
}
