/*
 * Exercises a group's feed through the GroupScreens helpers, against the server replacement the
 * base class starts for each test. Every test runs logged in as the same member, set up in logIn
 * before each one. The feed is reached by opening the group's chat and tapping its feed tab; a
 * post opens in GroupDongTaiDetailActivity, either from the feed's list or straight through
 * go2GroupDTDetail. Each result is checked on screen with waitFor and on the server with ask,
 * which reads the stored state over HTTP.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListAdapter;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.tools.IntentUtil;

/** A group's feed: its list, a new post with a picture, reading and commenting a post. */
@RunWith(RobolectricTestRunner.class)
public class GroupFeedTest extends GroupScreens {
	@Before
	public void logIn() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
	}

	/** The group's chat room turned to its feed. */
	private ChatRoomBaseActivity feedOf(String groupId, String name) throws InterruptedException {
		// openFrom lets go2ChatGroup start the chat from a throwaway host and builds the chat it
		// started; the feed tab only switches the chat's content, so the chat itself is returned.
		ChatRoomBaseActivity chat = openFrom(ChatRoomBaseActivity.class, c -> IntentUtil.go2ChatGroup(c, groupId, name));
		chat.findViewById(R.id.chatroom_dongtai).performClick();
		return chat;
	}

	@Test
	public void theFeedListsThePostsAndOneOpens() throws Exception {
		ChatRoomBaseActivity chat = feedOf("g4001", "外滩摄影约拍");
		// newest first; the screen holds one post, the list both
		assertTrue(waitFor(chat, "周六晚上七点外滩观景台集合"));
		ListView list = (ListView) chat.findViewById(R.id.frg_groupdongtai_listview);
		// The list has header views, so its adapter comes wrapped; the wrapped HomeListAdapter
		// holds both posts even though only one is on screen.
		assertEquals(2, ((HomeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getPosts().size());
		// Item positions count the headers, so the first post sits at getHeaderViewsCount(), not
		// at 0.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		GroupDongTaiDetailActivity detail = open(GroupDongTaiDetailActivity.class,
				started(chat, GroupDongTaiDetailActivity.class));
		assertTrue(waitFor(detail, "收到，准时到"));
		// Opening the post counts a view on the server, so dyInfo is polled until its browseCount
		// reads 13.
		assertTrue(AppHost.runUntil(() -> ask("/dyInfo", "dyId", "dy5001").toString().contains("\"browseCount\":13"), 15000));
	}

	@Test
	public void thePostersAvatarOpensThePostersPage() throws Exception {
		GroupDongTaiDetailActivity detail = openFrom(GroupDongTaiDetailActivity.class,
				c -> IntentUtil.go2GroupDTDetail(c, "dy5002"));
		assertTrue(waitFor(detail, "上周的外滩夜景合集已经整理好啦"));
		// Tapping the poster's head starts the home page with the poster's id as the id extra;
		// jrwaiter is the poster of dy5002.
		detail.findViewById(R.id.head).performClick();
		Intent page = started(detail, HomePageActivity.class);
		assertTrue("no page opens", page != null);
		assertEquals("jrwaiter", page.getStringExtra("id"));
	}

	@Test
	public void aMemberPostsWithAPicture() throws Exception {
		ChatRoomBaseActivity chat = feedOf("g4001", "外滩摄影约拍");
		// The action bar's right button starts the writing screen; its intent is kept so the
		// writing screen's result can be handed back to the chat later.
		chat.findViewById(R.id.actionbar_right).performClick();
		Intent write = started(chat, NewGroupDongtaiActivity.class);
		NewGroupDongtaiActivity post = open(NewGroupDongtaiActivity.class, write);

		// the add tile opens the album; the user picks one photo
		GridView pics = (GridView) post.findViewById(R.id.gridView);
		pics.getChildAt(0).performClick();
		Intent album = started(post, cn.sh.scustom.janren.photomultiple.AlbumActivity.class);
		// The pick is simulated: a four-byte temp file is added to MultipleBimp.drr, the list the
		// post screen reads picked paths from, and then the album's result is delivered as
		// RESULT_OK.
		File photo = File.createTempFile("photo", ".jpg");
		Files.write(photo.toPath(), new byte[] { 9, 8, 7, 6 });
		MultipleBimp.drr.add(photo.getPath());
		shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent());

		// The result makes the post screen start UploadImgFileService; runStarted runs it, and the
		// upload counts as done once PicUploadIns maps the local path.
		assertTrue(runStarted(UploadImgFileService.class));
		assertTrue(AppHost.runUntil(() -> PicUploadIns.getInstance().getPostPicMap().containsKey(photo.getPath()), 15000));

		((EditText) post.findViewById(R.id.newpost_content)).setText("今晚的月亮特别圆");
		// Sending finishes the screen; its result code and intent are handed to the chat by hand,
		// since Robolectric does not pass results between activities by itself, and the chat then
		// shows the new post.
		post.findViewById(R.id.actionbar_right).performClick();
		assertTrue(AppHost.runUntil(post::isFinishing, 15000));
		shadowOf(chat).receiveResult(write, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		assertTrue(waitFor(chat, "今晚的月亮特别圆"));

		// The newest post comes first in dyList; its picture's URL is fetched and must give the
		// four bytes written to the temp file above.
		JsonObject newest = ask("/dyList", "groupId", "g4001").getAsJsonArray("dys").get(0).getAsJsonObject()
				.getAsJsonObject("data");
		String picture = newest.getAsJsonArray("dyImgs").get(0).getAsJsonObject().get("dyImgUrl").getAsString();
		try (InputStream in = new URL(picture).openStream()) {
			assertEquals(4, in.readAllBytes().length);
		}
	}

	/**
	 * The 800dp screen height lets more comment rows be laid out, which matters because the loop
	 * below only sees rows the list has created.
	 */
	@Test
	@Config(qualifiers = "h800dp")
	public void aPostIsReadCommentedAndAnsweredTo() throws Exception {
		GroupDongTaiDetailActivity detail = openFrom(GroupDongTaiDetailActivity.class,
				c -> IntentUtil.go2GroupDTDetail(c, "dy5001"));
		assertTrue(waitFor(detail, "周六晚上七点外滩观景台集合"));
		assertTrue(waitFor(detail, "收到，准时到"));

		EditText input = (EditText) detail.findViewById(R.id.comment_content);
		input.setText("我也去");
		detail.findViewById(R.id.tv_send_mes).performClick();
		assertTrue(waitFor(detail, "我也去"));
		// The new comment raises the post's comment count to 2.
		assertTrue(waitFor(detail, "评论 2"));

		// a tap on 客服小二's comment answers it
		ListView list = (ListView) detail.findViewById(R.id.postdetail_listview);
		// Only created rows are searched; clicking the row with that text turns the input into a
		// reply to its author, as the hint then shows.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), "收到，准时到")) {
				list.getChildAt(i).performClick();
			}
		}
		assertEquals("回复 客服小二", input.getHint().toString());
		input.setText("七点见");
		detail.findViewById(R.id.tv_send_mes).performClick();
		// A reply is shown with its target's name before the text, and the server then holds three
		// comments: the one already there, the new comment and the reply.
		assertTrue(waitFor(detail, "回复 客服小二：七点见"));
		assertEquals(3, ask("/dyCommentList", "dyId", "dy5001").get("totalRow").getAsInt());
	}
}
