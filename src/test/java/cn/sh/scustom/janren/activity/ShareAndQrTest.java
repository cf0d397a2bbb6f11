/*
 * Tests sharing a post and scanning QR codes under Robolectric, with PostScreens starting the
 * server, logging in and following started screens. The share test picks a share target from the
 * post's popup, then polls the server's recorded "shares" list for an entry matching the post and
 * the logged-in user. The scan tests read the bitmap of the user's own code screen and make two
 * more codes with ZXing. look() hands each picture to the scan screen as a camera preview frame,
 * and the test then checks which screen the scan started and with what extras. qr() draws a code
 * as a bitmap and frame() turns a bitmap into a preview frame.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.activity.PostScreens.open;
import static cn.sh.scustom.janren.activity.PostScreens.popup;
import static cn.sh.scustom.janren.activity.PostScreens.started;
import static cn.sh.scustom.janren.activity.PostScreens.startedInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import stubserver.ServerMemory;
import stubserver.StubServer;

/** Sharing a post; the user's QR code, scanned: a user's code opens their page, a group's its page, other text is shown. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndQrTest {
	/**
	 * Set by each test when it starts the server and logs in, and stopped after the test.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aPostIsSharedToWeixinAndTheShareIsReported() throws Exception {
		// Starts the server and logs in as one seeded account; the returned server is kept so its
		// memory can be read.
		server = PostScreens.startAndLogIn("+8613800000002", "xiaoyu2024");
		IntentUtil.go2PostDetail(PostScreens.launcher(), "p1001");
		final PostDetailActivity detail = open(startedInApp(PostDetailActivity.class));
		assertTrue(AppHost.runUntil(() -> PostScreens.shows(detail, "外白渡桥"), 10000));
		// The right action-bar button opens the share popup, whose share view is then clicked.
		detail.findViewById(R.id.actionbar_right).performClick();
		popup().getContentView().findViewById(R.id.popup_share_weixin).performClick();
		assertTrue(AppHost.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// Polls for up to 5 s, since the app reports the share to the server after the toast.
		assertTrue("no share reported", AppHost.runUntil(() -> {
			for (JsonElement e : ServerMemory.list(server, "shares")) {
				JsonObject s = e.getAsJsonObject();
				// An entry counts only with shareResult 1, shareType 2, a URL that ends in this
				// post's id, and the logged-in user's id.
				if (s.get("shareResult").getAsInt() == 1 && s.get("shareType").getAsInt() == 2
						&& s.get("shareURL").getAsString().endsWith("/p1001") && "u1002".equals(s.get("userId").getAsString())) {
					return true;
				}
			}
			return false;
		}, 5000));
	}

	@Test
	public void myQrCodeScannedOpensMyPageAndOtherCodesOpenWhatTheyName() throws Exception {
		server = PostScreens.startAndLogIn("+8613800000001", "ajie123456");
		// "我的二维码" on the user tab
		QRCodeGenerateActivity mine = Robolectric.buildActivity(QRCodeGenerateActivity.class,
				new Intent(PostScreens.launcher(), QRCodeGenerateActivity.class).putExtra("type", 1)).setup().get();
		assertTrue(PostScreens.shows(mine, "阿杰"));
		assertTrue(PostScreens.shows(mine, "捡人号:  10001"));
		// The code screen puts its QR code into the ImageView as a BitmapDrawable; that bitmap is
		// what gets scanned.
		Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.qr)).getDrawable()).getBitmap();

		// scanned with the scan button of the home page
		CaptureActivity_2 scan = scanning();
		look(scan, code);
		// The scan screen finishes itself once it has decoded a code and started the next screen.
		assertTrue(AppHost.runUntil(scan::isFinishing, 10000));
		Intent page = started(scan, HomePageActivity.class);
		assertNotNull("no user page", page);
		// A user's code leads to their home page, with the user's id in the "id" extra.
		assertEquals("u1001", page.getStringExtra("id"));

		scan = scanning();
		// A code in the group form leads to the group's page, with the group id taken out of the
		// text.
		look(scan, qr("http://www.qr-download.example/down.html?jrg_g4001_"));
		assertTrue(AppHost.runUntil(scan::isFinishing, 10000));
		assertEquals("g4001", started(scan, GroupInfoActivity.class).getStringExtra("GROUP_ID"));

		scan = scanning();
		look(scan, qr("外滩见 周六 19:00"));
		assertTrue(AppHost.runUntil(scan::isFinishing, 10000));
		// Plain text that is neither form is shown as it is on the result screen.
		QRresultActivity result = open(started(scan, QRresultActivity.class));
		assertTrue(PostScreens.shows(result, "外滩见 周六 19:00"));
	}

	/** The scan screen with its camera open, as the scan button of the home page opens it. */
	private static CaptureActivity_2 scanning() {
		return Robolectric.buildActivity(CaptureActivity_2.class).setup().get();
	}

	/** The scan screen's camera looks at the picture: it hands the screen a preview frame of it. */
	private static void look(CaptureActivity_2 scan, Bitmap picture) {
		// Reads the scan screen's private camera field by reflection, so the frame matches the
		// preview size that camera was given.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The shadow camera calls the screen's preview callback with the frame, as a live preview
		// would.
		shadowOf(camera).invokePreviewCallback(frame(picture, size.width, size.height));
	}

	/** A QR code as printed on paper. */
	private static Bitmap qr(String text) throws Exception {
		// 400 × 400 modules at most, with UTF-8 as the character set so non-ASCII text encodes.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				// Opaque black for set modules and opaque white otherwise.
				b.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		return b;
	}

	/** A preview frame (its luminance plane, then the colour plane) of the camera looking at the picture. */
	private static byte[] frame(Bitmap picture, int width, int height) {
		// Luminance plane of width × height bytes plus half as much again for colour; for 640 ×
		// 480 that is 307200 + 153600 = 460800.
		byte[] yuv = new byte[width * height * 3 / 2];
		// Starting the whole buffer at 0xff makes the area outside the picture read as white.
		Arrays.fill(yuv, (byte) 0xff);
		// The picture fills a centred square of 90% of the shorter side; for 640 × 480, side 432,
		// left 104, top 24.
		int side = Math.min(width, height) * 9 / 10;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				// Nearest-pixel scaling maps each frame pixel back to the picture's own size.
				int c = picture.getPixel(x * picture.getWidth() / side, y * picture.getHeight() / side);
				// Integer weights 3, 6 and 1 in tenths give luminance; black gives 0, white 255.
				int lum = (((c >> 16) & 0xff) * 3 + ((c >> 8) & 0xff) * 6 + (c & 0xff)) / 10;
				yuv[(y + top) * width + left + x] = (byte) lum;
			}
		}
		return yuv;
	}
}
