/*
 * Drives the goods screens as a buyer would: each test launches a screen through IntentUtil or an
 * explicit intent, waits for its text to appear, taps views, then checks what the screen shows
 * and, where it matters, what the server now holds. The detail is reached with go2StoreDetailOri,
 * and the comment list from the detail's more button or with go2GoodsComList. Comment writing goes
 * through writeFor, which builds the intent an order would send. In the last test each step
 * changes the server's state for the next, so the second comment on the same order has to come
 * after the first one succeeds.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import cn.mirilix.jr.model.data.OrderDetail;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.Tools;

/** Goods as their buyers meet them: the detail with its info pages, comments, writing one with a picture. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest extends StoreTestSupport {
	@Test
	public void theDetailShowsTheGoodsItsCommentsSellerAndInfoAndCountsTheView() throws Exception {
		// The detail is started through IntentUtil, so the screen under test is built from the
		// same intent the app itself would send.
		IntentUtil.go2StoreDetailOri(from(), "s5001");
		StoreDetailActivity detail = open(StoreDetailActivity.class);
		// The later finds do not wait, so they depend on this wait having let the server's answer
		// arrive and be shown.
		assertTrue("no goods detail", waitFor(detail, "黄浦江夜游船票"));
		assertNotNull(find(detail.getWindow().getDecorView(), "100.0~120.0"));
		assertNotNull("no comment summary", find(detail.getWindow().getDecorView(), "好评( 50.0% )"));
		assertNotNull(find(detail.getWindow().getDecorView(), "夜景超美"));
		assertNotNull("no seller", find(detail.getWindow().getDecorView(), "阿杰"));
		assertTrue("no info page", waitFor(detail, "十六铺码头 2 号门"));

		// The view is counted by the server, so its browse count is polled for up to 15 seconds
		// until it reads exactly 321 after this one opening.
		assertTrue("the view was not counted", AppHost.runUntil(() -> browseCount(app.server(), "s5001") == 321, 15000));
		// contacting the seller asks a guest to log in
		detail.findViewById(R.id.zixun).performClick();
		// No login happened in this test, so the user is a guest and the contact button must start
		// LoginActivity.
		assertNotNull(started(LoginActivity.class));
	}

	@Test
	public void aMissingGoodsShowsTheServersWordAndCloses() throws Exception {
		// s9999 is an id the server does not know; the screen shows the server's message as a
		// toast and finishes itself rather than staying open empty.
		IntentUtil.go2StoreDetailOri(from(), "s9999");
		StoreDetailActivity detail = open(StoreDetailActivity.class);
		assertTrue(toasted("商品不存在"));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theCommentListCountsEachLevel() throws Exception {
		IntentUtil.go2StoreDetailOri(from(), "s5001");
		StoreDetailActivity detail = open(StoreDetailActivity.class);
		assertTrue(waitFor(detail, "夜景超美"));
		// The comment list is opened from the detail's more button, and open builds the screen
		// that click started.
		detail.findViewById(R.id.store_com_more).performClick();
		GoodsComListActivity comments = open(GoodsComListActivity.class);
		// Each level count comes from the server's comments for s5001, one good, one middle and no
		// bad, and each count is checked on its own.
		assertTrue("no count of good comments", waitFor(comments, "好评 ( 1 )"));
		assertTrue(waitFor(comments, "中评 ( 1 )"));
		assertTrue(waitFor(comments, "差评 ( 0 )"));
		assertNotNull(find(comments.getWindow().getDecorView(), "谢谢小雨"));
	}

	@Test
	public void aBuyerCommentsWithAPictureOncePerOrder() throws Exception {
		// Commenting needs a logged-in buyer, and this account is the one that owns order o9001.
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		NewClubComActivity write = writeFor("o9001");
		// The first send has no text and the second has no level; both are refused with toasts
		// before anything is sent, text being checked before level.
		write.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right).performClick();
		assertTrue(toasted("写点什么吧!"));
		((EditText) write.findViewById(R.id.input)).setText("船票好买，夜景值得");
		write.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right).performClick();
		assertTrue("a comment without a level passed", toasted("请选择好评、中评或差评"));
		// The best level counts as good: the list afterwards expects the good count to go from 1
		// to 2.
		write.findViewById(R.id.v_best).performClick();

		// the "+" cell opens the album; the album hands back the photo the user picked
		GridView pics = write.findViewById(R.id.pics);
		pics.getChildAt(0).performClick();
		// The grid click started the album for a result; pickAndUpload answers it with the three
		// picked bytes and returns the key under which the picture is read back below.
		Intent album = shadowOf(write).getNextStartedActivityForResult().intent;
		String key = pickAndUpload(write, album, new byte[] { 7, 7, 7 });

		write.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right).performClick();
		// Success is shown in a popup window, not a toast, so the application's latest popup is
		// polled until it is showing.
		assertTrue("no success", AppHost.runUntil(
				() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
						&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 15000));
		// The stored picture is fetched by its key and compared byte for byte with the three bytes
		// picked, so the upload reached the server unchanged.
		try (InputStream in = new URL(app.server().url() + "/img/" + key).openStream()) {
			assertArrayEquals(new byte[] { 7, 7, 7 }, in.readAllBytes());
		}
		IntentUtil.go2GoodsComList(from(), "s5001");
		GoodsComListActivity list = open(GoodsComListActivity.class);
		// The new comment raises the count of good comments from 1 to 2, and its text is listed.
		assertTrue("the comment is not in the list", waitFor(list, "好评 ( 2 )"));
		assertTrue(waitFor(list, "船票好买"));

		// A fresh screen for the same order, with text and a level set, is still refused by the
		// server because the order already has a comment.
		NewClubComActivity twice = writeFor("o9001");
		((EditText) twice.findViewById(R.id.input)).setText("再评一次");
		twice.findViewById(R.id.v_good).performClick();
		twice.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right).performClick();
		assertTrue("an order was commented twice", toasted("该订单已评价"));
	}

	/** The comment screen as the order list opens it for an order of s5001. */
	private static NewClubComActivity writeFor(String orderId) {
		// The relaxed JSON with single quotes becomes the OrderDetail an order screen would hold;
		// its goods id and order id are then copied into the extras.
		OrderDetail order = Tools.json2Obj("{orderId:'" + orderId + "',orderStatus:6,goodsId:'s5001',"
				+ "goodsName:'黄浦江夜游船票',goodsTime:'2024-05-01',goodsCount:'1',comboName:'成人票',unitPrice:120}",
				OrderDetail.class);
		Activity orders = from();
		// The intent carries the goods id as actid, the order id and the whole order, and open
		// then builds the screen this start produced.
		orders.startActivity(new Intent(orders, NewClubComActivity.class).putExtra("actid", order.getGoodsId())
				.putExtra("orderId", order.getOrderId()).putExtra("orderDetail", order));
		return open(NewClubComActivity.class);
	}
}
