package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.tools.IntentUtil;

/**
 * A hostel's comments: the list, and a guest who has left (her stay waits for a comment in my orders) writing
 * one with a picture, once an order.
 */
@RunWith(RobolectricTestRunner.class)
public class HostelCommentTest extends StoreTestSupport {

	@Test
	public void aGuestWhoLeftCommentsWithAPictureOnce() throws Exception {
		MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// "待评价" on the "me" tab: 小雨's stay at 外滩青年旅舍, over; its status screen offers the comment
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.frag_user_uncom).isShown(), 15000));
		AppHost.tap(main.findViewById(R.id.frag_user_uncom));
		MyOrderActivity orders = open(MyOrderActivity.class);
		ListView toComment = MyOrderTest.list(orders, 6, 1);
		assertEquals("已离店", MyOrderTest.status(toComment, 0));
		assertEquals("外滩青年旅舍", ((TextView) MyOrderTest.row(toComment, 0).findViewById(R.id.name)).getText().toString());
		shadowOf(toComment).performItemClick(toComment.getHeaderViewsCount());
		HostelOrderStatusActivity status = open(HostelOrderStatusActivity.class);
		assertTrue(waitFor(status, "已离店"));
		assertTrue(waitFor(status, "ho2901"));
		status.findViewById(R.id.comment).performClick();
		HostelCommentActivity write = open(HostelCommentActivity.class);
		write.findViewById(R.id.commit).performClick();
		assertTrue(toasted("请对酒店进行评价!"));

		// the "+" cell offers the album; the album hands back the photo the user picked
		GridView pics = write.findViewById(R.id.gridview);
		pics.getChildAt(0).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_pic_photo).performClick();
		Intent album = shadowOf(write).getNextStartedActivityForResult().intent;
		String key = pickAndUpload(write, album, new byte[] { 5, 5, 5 });

		((EditText) write.findViewById(R.id.input)).setText("床位干净, 前台热心");
		((RatingBar) write.findViewById(R.id.progress)).setRating(4);
		write.findViewById(R.id.commit).performClick();
		assertTrue("the comment was not taken", AppHost.runUntil(write::isFinishing, 15000));
		try (InputStream in = new URL(app.server().url() + "/img/" + key).openStream()) {
			assertArrayEquals(new byte[] { 5, 5, 5 }, in.readAllBytes());
		}

		// the hostel's comment list shows it beside the earlier one, with its picture
		IntentUtil.go2HostelComList(from(), "h3001");
		HostelComListActivity list = open(HostelComListActivity.class);
		assertTrue("the comment is not in the list", waitFor(list, "床位干净, 前台热心"));
		assertTrue(waitFor(list, "谢谢老周"));
		assertTrue(ask(app.server(), "/getHotelImgList", "{hId:'h3001'}").getAsJsonObject("map").has("用户晒图"));
		// the cover counts the hostel's three pictures and the guest's
		assertEquals(4, ask(app.server(), "/getHotelInfo", "{hId:'h3001'}").getAsJsonObject("object").get("hImgSum").getAsInt());

		HostelCommentActivity twice = Robolectric.buildActivity(HostelCommentActivity.class, write.getIntent()).setup().get();
		((EditText) twice.findViewById(R.id.input)).setText("再评一次");
		twice.findViewById(R.id.commit).performClick();
		assertTrue("an order was commented twice", toasted("该订单已评价"));

		// commented, the stay no longer waits for a comment: the list pulled down again has no row
		assertTrue("the stay still waits for a comment", AppHost.runUntil(() -> {
			Hand.drag(toComment, toComment.getHeight());
			return MyOrderTest.rows(toComment) == 0;
		}, 15000));
	}

	@Test
	public void aCommentLeftMeanwhileShowsWhenTheListIsPulledDown() throws Exception {
		IntentUtil.go2HostelComList(from(), "h3001");
		HostelComListActivity list = open(HostelComListActivity.class);
		assertTrue(waitFor(list, "露台看外滩夜景一流"));
		// meanwhile 小雨, whose stay is over, comments
		ask(app.server(), "/evaluateHotel", "{id:'u1002',hoId:'ho2901',heContent:'床位干净, 前台热心',heScore:4}");
		ListView rows = list.findViewById(R.id.listview);
		Hand.drag(rows, rows.getHeight());
		assertTrue("the new comment does not show", waitFor(list, "床位干净, 前台热心"));
		assertTrue(waitFor(list, "露台看外滩夜景一流"));
	}
}
