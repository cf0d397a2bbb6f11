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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.photomultiple.AlbumActivity;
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
		List<String> photos = PostScreens.photosOnDevice(3);
		final MainActivity main = AppHost.startToMain(30000);
		assertNotNull(main);
		runStartedServices();
		main.findViewById(R.id.newpost).performClick();
		Intent newPostIntent = started(main, NewPostActivity.class);
		final NewPostActivity post = open(newPostIntent);
		post.findViewById(R.id.close).performClick();
		final View tagtv = post.findViewById(R.id.tagtv);
		assertTrue("no labels", AppHost.runUntil(() -> tagtv.getTag(R.id.posttags) != null, 10000));

		// two photos from the album, uploaded as soon as they are chosen
		post.findViewById(R.id.pic).performClick();
		Intent albumIntent = started(post, AlbumActivity.class);
		final AlbumActivity album = open(albumIntent);
		final GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 3, 5000));
		grid.getChildAt(0).performClick();
		grid.getChildAt(2).performClick();
		album.findViewById(R.id.ok_button).performClick();
		shadowOf(post).receiveResult(albumIntent, Activity.RESULT_OK, null);
		assertTrue("no upload token", AppHost.runUntil(() -> {
			try {
				runStartedServices();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return PicUploadIns.getInstance().getPostPicMap().containsKey(photos.get(0))
					&& PicUploadIns.getInstance().getPostPicMap().containsKey(photos.get(2));
		}, 15000));

		// the trip date, a label, a place nearby
		post.findViewById(R.id.newpost_time).performClick();
		popup().getContentView().findViewById(R.id.done).performClick();
		tagtv.performClick();
		View label = text(popup().getContentView(), "夜景");
		label.performClick();
		popup().getContentView().findViewById(R.id.done).performClick();
		assertEquals("夜景", ((android.widget.TextView) tagtv).getText().toString());
		post.findViewById(R.id.switcher).performClick();
		Intent poiIntent = started(post, PoiActivity.class);
		final PoiActivity poi = open(poiIntent);
		runStartedServices();
		final ListView places = (ListView) poi.findViewById(R.id.listview);
		assertTrue("no places", AppHost.runUntil(() -> places.getChildCount() > 0, 10000));
		places.performItemClick(places.getChildAt(0), 0, 0);
		shadowOf(post).receiveResult(poiIntent, Activity.RESULT_OK, shadowOf(poi).getResultIntent());

		((EditText) post.findViewById(R.id.newpost_content)).setText("周末去外滩看灯光秀，一起拍夜景");
		post.findViewById(R.id.actionbar_right).performClick();
		assertTrue("no success page", AppHost.runUntil(() -> post.isFinishing(), 15000));
		Intent successIntent = started(post, PostSuccessActivity.class);
		assertNotNull(successIntent);
		String postId = successIntent.getStringExtra("postId");
		final PostSuccessActivity success = open(successIntent);
		// posts like it: the seed's night views of the Bund (same label)
		final ListView likes = (ListView) success.findViewById(R.id.listview);
		assertTrue("no posts like it", AppHost.runUntil(() -> listShows(likes, "外白渡桥"), 10000));

		JsonObject held = ask(server, "/postInfo", "u1001", "\"postId\":\"" + postId + "\"")
				.getAsJsonObject("post");
		assertEquals(2, held.getAsJsonArray("postImgs").size());
		assertEquals("夜景", held.getAsJsonArray("labelList").get(0).getAsString());

		shadowOf(main).receiveResult(newPostIntent, Activity.RESULT_OK, null);
		assertTrue("not in the feed", AppHost.runUntil(() -> shows(main, "一起拍夜景"), 15000));
		final HomePageActivity page = open(new Intent(main, HomePageActivity.class).putExtra("id", "u1001"));
		assertTrue("not on the author's page", AppHost.runUntil(() -> shows(page, "一起拍夜景"), 15000));
	}

	@Test
	public void aPostNeedsATimeTextPhotosAndALabelAndUploadedPicturesOfAKnownUser() throws Exception {
		final NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		post.findViewById(R.id.close).performClick();
		View send = post.findViewById(R.id.actionbar_right);
		send.performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		post.findViewById(R.id.newpost_time).performClick();
		popup().getContentView().findViewById(R.id.done).performClick();
		send.performClick();
		assertEquals("请填写捡人信息!", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.newpost_content)).setText("周末徒步");
		send.performClick();
		assertEquals("上几张靓照呗!", ShadowToast.getTextOfLatestToast());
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
		assertEquals("nothing is sent", 7, ServerMemory.list(server, "posts").size());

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
}
