/*
 * Runs the post screens end to end against a stub server, logged in as one reader. The tests cover
 * commenting and replying, keeping a post, following its author, wanting to go, liking on the
 * author's page, full-screen pictures, and the cases the screens or server turn down. Screens are
 * reached as the app reaches them: an intent is started through `IntentUtil` or a tap, and
 * `PostScreens.open` builds the started activity. Each outcome on screen is then checked against
 * the server's own answer through `ask`, as that user.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.activity.PostScreens.ask;
import static cn.sh.scustom.janren.activity.PostScreens.listShows;
import static cn.sh.scustom.janren.activity.PostScreens.open;
import static cn.sh.scustom.janren.activity.PostScreens.started;
import static cn.sh.scustom.janren.activity.PostScreens.startedInApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import stubserver.StubServer;

/** Reading a post: its page, its comments, a comment and a reply; keeping it, following its author, wanting to go; a like on the author's page. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
	/**
	 * Started and logged in before each test, stopped after it.
	 */
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// Logs the reader in on a fresh server, then makes sure she is not following the post's
		// author, so the follow tap in the first test has a change to make.
		server = PostScreens.startAndLogIn("+8613800000002", "xiaoyu2024");
		// 小雨 reads as one who does not follow 阿杰 yet (the social jobs' seed has her following him)
		if (ask(server, "/getUserIsFollow", "u1002", "\"followUserId\":\"u1001\"").get("object").getAsInt() == 1) {
			// Type 0 undoes the follow; a statusCode other than 2000 stops the test here, before
			// any screen is opened.
			assertEquals(2000, ask(server, "/userFollow", "u1002", "\"followUserId\":\"u1001\",\"type\":0")
					.get("statusCode").getAsInt());
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aReaderCommentsRepliesKeepsFollowsWantsToGoAndLikesTheAuthor() throws Exception {
		IntentUtil.go2PostDetail(PostScreens.launcher(), "p1001");
		// `startedInApp` finds the PostDetailActivity the app started, and `open` builds it.
		final PostDetailActivity detail = open(startedInApp(PostDetailActivity.class));
		final ListView list = (ListView) detail.findViewById(R.id.listview);
		assertTrue("no post or comments", AppHost.runUntil(() -> listShows(list, "需要带什么器材"), 10000));
		assertTrue(PostScreens.shows(detail, "外白渡桥"));

		EditText input = (EditText) detail.findViewById(R.id.comment_content);
		input.setText("我带一个广角镜头来");
		// The keyboard's send action posts what is in the comment box; there is no send button.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertTrue("the comment is not listed", AppHost.runUntil(() -> listShows(list, "广角镜头"), 10000));
		// a reply to 阿杰's comment
		list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).performClick();
		input.setText("好的，七点见");
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// A reply is listed with "回复", the name it answers and a full-width colon in front of its
		// text.
		assertTrue("the reply is not listed", AppHost.runUntil(() -> listShows(list, "回复 阿杰：好的，七点见"), 10000));

		final TextView collect = (TextView) detail.findViewById(R.id.collect);
		collect.performClick();
		final TextView attention = (TextView) detail.findViewById(R.id.attention);
		attention.performClick();
		final TextView will = (TextView) detail.findViewById(R.id.will);
		will.performClick();
		final TextView willNum = (TextView) detail.findViewById(R.id.willNum);
		// The three toggles turn selected only once the server has answered, hence the wait rather
		// than an assertion right after the taps.
		assertTrue(AppHost.runUntil(() -> collect.isSelected() && attention.isSelected() && will.isSelected(), 10000));
		// The want count shows in brackets, here one after this reader's tap.
		assertEquals("(1)", willNum.getText().toString());

		// The server now counts 4 comments on the post, including the comment and reply just sent.
		// The three asks after it confirm the keep, the follow and the want on the server.
		assertEquals(4, ask(server, "/postCommentList", "u1002", "\"postId\":\"p1001\"").get("totalRow").getAsInt());
		assertEquals(1, ask(server, "/postCommentList", "u1002", "\"postId\":\"p1001\"").get("isFavorite").getAsInt());
		assertEquals(1, ask(server, "/getUserIsFollow", "u1002", "\"followUserId\":\"u1001\"").get("object").getAsInt());
		assertTrue(ask(server, "/postDestination", "u1002", "\"postId\":\"p1001\"").get("isLike").getAsBoolean());

		// the author's page, from the head of the post: 小雨 liked it before (seed); unlike, like again
		detail.findViewById(R.id.head).performClick();
		final HomePageActivity page = open(started(detail, HomePageActivity.class));
		final TextView zan = (TextView) page.findViewById(R.id.zan);
		// The like count starts at 2 from the seed; the first tap takes the reader's like away (1)
		// and the second puts it back (2).
		assertTrue(AppHost.runUntil(() -> "2".equals(zan.getText().toString()), 10000));
		zan.performClick();
		assertTrue("no unlike", AppHost.runUntil(() -> "1".equals(zan.getText().toString()), 10000));
		zan.performClick();
		assertTrue("no like", AppHost.runUntil(() -> "2".equals(zan.getText().toString()), 10000));
		// The server holds the like after the second tap.
		assertEquals(1, ask(server, "/mainInfo", "u1001", "\"userId\":\"u1002\"").get("isFond").getAsInt());
	}

	@Test
	public void thePicturesOfAPostOpenFullScreenAtTheOneTapped() throws Exception {
		IntentUtil.go2PostDetail(PostScreens.launcher(), "p1001");
		final PostDetailActivity detail = open(startedInApp(PostDetailActivity.class));
		final ListView pictures = (ListView) detail.findViewById(R.id.picslistview);
		// the first picture is the cover, the other three are listed under the text
		assertTrue(AppHost.runUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 3, 10000));
		// List position 1 is the second listed picture; with the cover counted first, that is
		// picture 3 of 4, which the full-screen page shows as "3/4".
		pictures.performItemClick(null, 1, 0);
		HighPicActivity full = open(started(detail, HighPicActivity.class));
		assertTrue(PostScreens.shows(full, "3/4"));
		// The cover opens the same full-screen page at the first picture.
		detail.findViewById(R.id.cover).performClick();
		full = open(started(detail, HighPicActivity.class));
		assertTrue(PostScreens.shows(full, "1/4"));

		// the author's picture on their page, in full
		detail.findViewById(R.id.head).performClick();
		final HomePageActivity page = open(started(detail, HomePageActivity.class));
		assertTrue(AppHost.runUntil(() -> PostScreens.shows(page, "阿杰"), 10000));
		// On the author's page, tapping the head shows a popup with the picture at full size
		// instead of starting a screen.
		page.findViewById(R.id.head).performClick();
		assertTrue(PostScreens.popup().isShowing());
		assertNotNull(PostScreens.popup().getContentView().findViewById(R.id.highimageview));
	}

	@Test
	public void emptyCommentsMissingPostsAndRepeatsAreRefused() throws Exception {
		IntentUtil.go2PostDetail(PostScreens.launcher(), "p1003");
		final PostDetailActivity detail = open(startedInApp(PostDetailActivity.class));
		final ListView list = (ListView) detail.findViewById(R.id.listview);
		assertTrue(AppHost.runUntil(() -> listShows(list, "三大炮好吃"), 10000));
		((EditText) detail.findViewById(R.id.comment_content)).onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("写点什么呗", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ask(server, "/postCommentList", "u1002", "\"postId\":\"p1003\"").get("totalRow").getAsInt());

		IntentUtil.go2PostDetail(PostScreens.launcher(), "p404");
		// A post the server does not hold makes the screen close itself after a toast.
		final PostDetailActivity missing = open(startedInApp(PostDetailActivity.class));
		assertTrue(AppHost.runUntil(missing::isFinishing, 10000));
		assertEquals("帖子不存在或已关闭", ShadowToast.getTextOfLatestToast());

		// a repeat, someone else's comment, a comment or reply on what is not there, an unknown user
		assertEquals(4000, status("/favoritePost", "\"postId\":\"p1003\",\"favoritType\":\"\""));
		assertEquals(4000, status("/favoritePost", "\"postId\":\"p1001\",\"favoritType\":\"0\""));
		assertEquals(2000, status("/postWant", "\"postId\":\"p1003\",\"type\":1"));
		assertEquals(4000, status("/postWant", "\"postId\":\"p1003\",\"type\":1"));
		assertEquals(4000, status("/userFollow", "\"followUserId\":\"u1001\",\"type\":0"));
		assertEquals(4201, status("/userFollow", "\"followUserId\":\"u9999\",\"type\":1"));
		assertEquals(4000, status("/clickFond", "\"userId\":\"u1001\",\"click\":1"));
		assertEquals(4000, status("/delComment", "\"commentId\":\"c9002\",\"commentType\":1"));
		assertEquals(4000, status("/updateComment", "\"commentId\":\"c9002\",\"content\":\"x\""));
		assertEquals(4000, status("/commentPost", "\"postId\":\"p404\",\"content\":\"x\""));
		assertEquals(4000, status("/commentPost", "\"postId\":\"p1003\",\"content\":\"x\",\"reCommentId\":\"c9001\""));
	}

	/** The status the server answers 小雨 on the path. */
	private int status(String path, String fields) throws Exception {
		// Asks the server as the logged-in reader and returns the answer's statusCode.
		return ask(server, path, "u1002", fields).get("statusCode").getAsInt();
	}
}
