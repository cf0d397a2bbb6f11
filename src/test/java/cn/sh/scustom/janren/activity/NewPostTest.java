/*
 * Tests the new-post screen end to end, with a StubServer started and logged in as u1001 before
 * each test and stopped after it. The first test posts from the main screen with two album photos,
 * a label and a place, then follows the post to the success page, the server, the feed and the
 * author's page. The second checks the order of the screen's input checks and several server
 * refusals, and the third records a video through the camera intent. Robolectric does not return
 * results between activities, so each result is passed back with receiveResult. uploaded,
 * dateAndLabel and send hold the shared steps.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.activity.PostScreens.ask;
import static cn.sh.scustom.janren.activity.PostScreens.listShows;
import static cn.sh.scustom.janren.activity.PostScreens.open;
import static cn.sh.scustom.janren.activity.PostScreens.popup;
import static cn.sh.scustom.janren.activity.PostScreens.runStartedServices;
import static cn.sh.scustom.janren.activity.PostScreens.shows;
import static cn.sh.scustom.janren.activity.PostScreens.started;
import static cn.sh.scustom.janren.activity.PostScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.photomultiple.AlbumActivity;
import cn.sh.scustom.janren.tools.IntentUtil;
import stubserver.ServerMemory;
import stubserver.StubServer;

/** Writing a post: text, album photos, labels, a place; the success page; the feed and the author's page. */
@RunWith(RobolectricTestRunner.class)
public class NewPostTest {
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = PostScreens.startAndLogIn("+8613800000001", "ajie123456");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aPostWithPhotosLabelsAndPlaceShowsInTheFeedAndOnTheAuthorsPage() throws Exception {
		// Three photos are placed on the device, so the album grid has three cells.
		List<String> photos = PostScreens.photosOnDevice(3);
		final MainActivity main = AppHost.startToMain(30000);
		assertNotNull(main);
		// Started services are not run by Robolectric on their own, so the ones started so far are
		// run here.
		runStartedServices();
		main.findViewById(R.id.newpost).performClick();
		Intent newPostIntent = started(main, NewPostActivity.class);
		final NewPostActivity post = open(newPostIntent);
		post.findViewById(R.id.close).performClick();

		// two photos from the album, uploaded as soon as they are chosen
		post.findViewById(R.id.pic).performClick();
		Intent albumIntent = started(post, AlbumActivity.class);
		final AlbumActivity album = open(albumIntent);
		final GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 3, 5000));
		// Cells 0 and 2 are chosen, so the upload check expects photos 0 and 2 and the server two
		// images.
		grid.getChildAt(0).performClick();
		grid.getChildAt(2).performClick();
		album.findViewById(R.id.ok_button).performClick();
		// The album result is delivered with null data.
		shadowOf(post).receiveResult(albumIntent, Activity.RESULT_OK, null);
		assertTrue("not uploaded", uploaded(photos.get(0), photos.get(2)));

		// the trip date, a label, a place nearby
		dateAndLabel(post, "夜景");
		post.findViewById(R.id.switcher).performClick();
		Intent poiIntent = started(post, PoiActivity.class);
		final PoiActivity poi = open(poiIntent);
		// The place list relies on services started by the screen, so they are run after it opens.
		runStartedServices();
		final ListView places = (ListView) poi.findViewById(R.id.listview);
		assertTrue("no places", AppHost.runUntil(() -> places.getChildCount() > 0, 10000));
		places.performItemClick(places.getChildAt(0), 0, 0);
		// The PoiActivity's own result intent, set when the first place was tapped, is what the
		// new-post screen receives.
		shadowOf(post).receiveResult(poiIntent, Activity.RESULT_OK, shadowOf(poi).getResultIntent());

		Intent successIntent = send(post, "周末去外滩看灯光秀，一起拍夜景");
		// The success intent carries the new post's id, used below to ask the server for it.
		String postId = successIntent.getStringExtra("postId");
		final PostSuccessActivity success = open(successIntent);
		// posts like it: the seed's night views of the Bund (same label)
		final ListView likes = (ListView) success.findViewById(R.id.listview);
		// The success page lists posts like the new one: a seed post with the same label must
		// appear.
		assertTrue("no posts like it", AppHost.runUntil(() -> listShows(likes, "外白渡桥"), 10000));

		JsonObject held = ask(server, "/postInfo", "u1001", "\"postId\":\"" + postId + "\"")
				.getAsJsonObject("post");
		// The server keeps exactly the two chosen photos and the label picked in dateAndLabel.
		assertEquals(2, held.getAsJsonArray("postImgs").size());
		assertEquals("夜景", held.getAsJsonArray("labelList").get(0).getAsString());

		// Passing the new-post result to the main screen lets its feed take the new post;
		// Hand.scrollTo then scrolls down to it.
		shadowOf(main).receiveResult(newPostIntent, Activity.RESULT_OK, null);
		// the feed's first page starts with the ads and the hostel book card: the post is below them
		assertTrue("not in the feed", Hand.scrollTo(main, "一起拍夜景", 15000));
		// The author's page is opened with id u1001, the logged-in author.
		final HomePageActivity page = open(new Intent(main, HomePageActivity.class).putExtra("id", "u1001"));
		assertTrue("not on the author's page", AppHost.runUntil(() -> shows(page, "一起拍夜景"), 15000));
	}

	@Test
	public void aPostNeedsATimeTextPhotosAndALabelAndUploadedPicturesOfAKnownUser() throws Exception {
		// The stored post count is taken first, so the end of the screen part can show nothing
		// reached the server.
		int postsBefore = ServerMemory.list(server, "posts").size();
		final NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		post.findViewById(R.id.close).performClick();
		View send = post.findViewById(R.id.actionbar_right);
		// Each send tap raises the toast for the first missing item, in the order time, text,
		// photos, label; each step below supplies one item and taps again.
		send.performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		post.findViewById(R.id.newpost_time).performClick();
		// Done on the time picker takes the date it offers first.
		popup().getContentView().findViewById(R.id.done).performClick();
		send.performClick();
		assertEquals("请填写捡人信息!", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.newpost_content)).setText("周末徒步");
		send.performClick();
		assertEquals("上几张靓照呗!", ShadowToast.getTextOfLatestToast());
		// One photo on the device is enough for the photo check, leaving only the label missing.
		PostScreens.photosOnDevice(1);
		post.findViewById(R.id.pic).performClick();
		Intent albumIntent = started(post, AlbumActivity.class);
		AlbumActivity album = open(albumIntent);
		final GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 1, 5000));
		grid.getChildAt(0).performClick();
		album.findViewById(R.id.ok_button).performClick();
		shadowOf(post).receiveResult(albumIntent, Activity.RESULT_OK, null);
		send.performClick();
		assertEquals("请选择专属标签!", ShadowToast.getTextOfLatestToast());
		assertEquals("nothing is sent", postsBefore, ServerMemory.list(server, "posts").size());

		// the server: an unknown user, a picture never uploaded, someone else's post, a closed post
		assertEquals(4103, ask(server, "/addPost", "u9999", "\"postContext\":\"x\"").get("statusCode").getAsInt());
		assertEquals(4000, ask(server, "/addPost", "u1001", "\"postContext\":\"x\",\"postImg\":\"posts/none.png\"")
				.get("statusCode").getAsInt());
		assertEquals(4000, ask(server, "/updatePost", "u1002", "\"postId\":\"p1001\",\"postContext\":\"x\"")
				.get("statusCode").getAsInt());
		assertEquals(2000, ask(server, "/closePost", "u1001", "\"postId\":\"p1004\"").get("statusCode").getAsInt());
		assertEquals(4000, ask(server, "/closePost", "u1001", "\"postId\":\"p1004\"").get("statusCode").getAsInt());
		assertEquals(4000, ask(server, "/getLikePost", "u1001", "\"postId\":\"p404\"").get("statusCode").getAsInt());
	}

	@Test
	public void aVideoRecordedWithTheCameraGoesWithThePostAndPlaysOnItsPage() throws Exception {
		final NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		post.findViewById(R.id.close).performClick();
		post.findViewById(R.id.video).performClick();
		// The video button launches a capture intent; the test plays the camera app and fills the
		// file named by EXTRA_OUTPUT.
		Intent record = shadowOf(post).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
		// the camera app records two seconds into the file it is given
		File video = new File(((Uri) record.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A few bytes make the file exist with content; what the app learns about it comes from
		// the metadata registered on the shadow below.
		Files.write(video.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		// 320 by 240 pixels and 2000 ms. The frame is registered at 1000000 microseconds, one
		// second, the middle of the clip.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		shadowOf(post).receiveResult(record, Activity.RESULT_OK, new Intent());
		// on a mobile network the app asks before it uploads
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		// The video and a picture at the same path with .jpg in place of .mp4 must both be
		// uploaded. A path without ".mp4" would give two equal names, and one file would be
		// checked twice.
		assertTrue("not uploaded", uploaded(video.getPath(), video.getPath().replace(".mp4", ".jpg")));

		dateAndLabel(post, "citywalk");
		String postId = send(post, "录了一段武康路的小视频").getStringExtra("postId");
		JsonObject held = ask(server, "/postInfo", "u1001", "\"postId\":\"" + postId + "\"").getAsJsonObject("post");
		// The server stores the video under a name ending in _video.mp4.
		assertTrue(held.get("videoUrl").getAsString().endsWith("_video.mp4"));

		IntentUtil.go2PostDetail(PostScreens.launcher(), postId);
		final PostDetailActivity detail = open(PostScreens.startedInApp(PostDetailActivity.class));
		final View play = detail.findViewById(R.id.play);
		// The play button shows once the post detail has loaded. Tapping it opens HighPicActivity,
		// which must show one item, "1/1", and a video view.
		assertTrue(AppHost.runUntil(() -> play.getVisibility() == View.VISIBLE, 10000));
		play.performClick();
		HighPicActivity pictures = open(started(detail, HighPicActivity.class));
		assertTrue(PostScreens.shows(pictures, "1/1"));
		assertNotNull(pictures.findViewById(R.id.videoView));
	}

	/** Runs the uploads the app starts until each local file has its uploaded name. */
	private static boolean uploaded(final String... paths) throws InterruptedException {
		// The condition runs on each poll, so uploads started between polls are run as well;
		// runUntil is given 15000 as its limit.
		return AppHost.runUntil(() -> {
			try {
				runStartedServices();
			} catch (Exception e) {
				// The lambda cannot throw checked exceptions, so a failure of runStartedServices
				// is rethrown unchecked and ends the wait.
				throw new RuntimeException(e);
			}
			for (String path : paths) {
				// A path counts as uploaded once PicUploadIns maps it; with no paths the check is
				// true at once.
				if (!PicUploadIns.getInstance().getPostPicMap().containsKey(path)) {
					return false;
				}
			}
			return true;
		}, 15000);
	}

	/** Picks the first trip date the picker offers and one of the labels the server offers. */
	private static void dateAndLabel(NewPostActivity post, String label) throws InterruptedException {
		final View tagtv = post.findViewById(R.id.tagtv);
		// The labels come from the server, and the steps below wait until tagtv carries them under
		// R.id.posttags.
		assertTrue("no labels", AppHost.runUntil(() -> tagtv.getTag(R.id.posttags) != null, 10000));
		post.findViewById(R.id.newpost_time).performClick();
		popup().getContentView().findViewById(R.id.done).performClick();
		tagtv.performClick();
		// popup() is fetched anew after tagtv is tapped, so it is the label popup rather than the
		// time popup used just before.
		text(popup().getContentView(), label).performClick();
		popup().getContentView().findViewById(R.id.done).performClick();
		assertEquals(label, ((TextView) tagtv).getText().toString());
	}

	/** Writes the text and sends the post; the success page the app opens. */
	private static Intent send(final NewPostActivity post, String text) throws InterruptedException {
		((EditText) post.findViewById(R.id.newpost_content)).setText(text);
		post.findViewById(R.id.actionbar_right).performClick();
		// Send finishes the screen on success; the success page is the activity it started, and a
		// null intent fails the test.
		assertTrue("no success page", AppHost.runUntil(post::isFinishing, 15000));
		Intent success = started(post, PostSuccessActivity.class);
		assertNotNull(success);
		return success;
	}
}
