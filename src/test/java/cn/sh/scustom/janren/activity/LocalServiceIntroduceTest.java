/*
 * Checks the guide's service-introduction editor: text and a picture are written, previewed in a
 * separate screen, submitted, and read back from the server and from a reopened editor. open
 * builds the editor with an empty Intent and waits for its loading view to hide, so each test acts
 * only on a screen that has finished its first load.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.view.LocalServiceIntroduceText;

/** A local guide's service introduction: written with text and a picture, previewed, sent and read back. */
@RunWith(RobolectricTestRunner.class)
public class LocalServiceIntroduceTest {
	/**
	 * As an instance field, a new AppServer is made for each test method.
	 */
	@Rule
	public final AppServer server = new AppServer();

	@Test
	public void aGuideWritesHisServiceWithTextAndAPicturePreviewsAndSendsIt() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		LocalServiceIntroduceActivity intro = open();
		LinearLayout blocks = (LinearLayout) intro.findViewById(R.id.localservice_introduce_viewcontainer);
		((LocalServiceIntroduceText) blocks.getChildAt(0)).getEditText().setText("夜拍外滩，带你找最好的机位");
		// Adds an image block after the first text block; the gallery pick and the crop complete
		// it.
		AppHost.tap(intro.findViewById(R.id.localservice_introduce_addimage));
		AppHost.pickFromGallery(intro);
		AppHost.cropPhoto(intro);

		AppHost.tap(intro.findViewById(R.id.local_preview));
		LocalServiceIntroducePreviewActivity preview = AppHost.next(LocalServiceIntroducePreviewActivity.class, 5000);
		LinearLayout shown = (LinearLayout) preview.findViewById(R.id.localserviceintroducepreview_container);
		assertTrue(AppHost.shows(shown, "夜拍外滩，带你找最好的机位"));
		// Child 0 of the preview holds the text and child 1 must be an ImageView, so the preview
		// keeps the editor's order of text, then picture.
		assertTrue("the picture is not previewed", shown.getChildAt(1) instanceof ImageView);

		AppHost.tap(intro.findViewById(R.id.localservice_introduce_submit));
		assertTrue(AppHost.runUntil(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()), 15000));
		String detail = AppHost.ask("/getServiceDetail", "{\"id\":\"u1001\"}");
		// The picture path under /img/services/u1001- shows the upload was stored against this
		// guide's id.
		assertTrue(detail, detail.contains("夜拍外滩") && detail.contains("/img/services/u1001-"));

		// opened again, the editor shows what the server keeps
		LocalServiceIntroduceActivity again = open();
		// A fresh editor, built by open, must load the submitted text back from the server.
		assertTrue(AppHost.runUntil(() -> AppHost.shows(again.getWindow().getDecorView(), "夜拍外滩，带你找最好的机位"), 15000));
	}

	@Test
	public void anEmptyIntroductionIsRefused() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		LocalServiceIntroduceActivity intro = open();
		AppHost.tap(intro.findViewById(R.id.localservice_introduce_submit));
		assertTrue(AppHost.runUntil(() -> "写点什么吧9000".equals(ShadowToast.getTextOfLatestToast()), 15000));
		// The submit was refused on the device, and the server's answer for this member is checked
		// to carry 4301.
		assertTrue(AppHost.ask("/getServiceDetail", "{\"id\":\"u1002\"}").contains("\"statusCode\":4301"));
	}

	private static LocalServiceIntroduceActivity open() throws InterruptedException {
		LocalServiceIntroduceActivity intro = Robolectric.buildActivity(LocalServiceIntroduceActivity.class, new Intent())
				.setup().get();
		// Interaction starts only after the loading view stops showing; runUntil is given 15000 as
		// its limit.
		assertTrue(AppHost.runUntil(() -> !intro.findViewById(R.id.localservice_introduce_loading).isShown(), 15000));
		return intro;
	}
}
