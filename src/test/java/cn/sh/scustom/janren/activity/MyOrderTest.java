/*
 * Exercises the order screens of one logged-in member and the order calls behind them. Screen
 * tests open MyOrderActivity on a tab, wait for that tab's list fragment to show the expected
 * number of rows, and act on rows the adapter builds. They compare the shown labels and the order
 * status the server keeps. The other tests call JRHTTPAPIService directly and read back status
 * codes or a page of orders. Logging in, opening started screens and server lookups come from
 * OrderTestSupport.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.mirilix.jr.model.CancelOrderReq;
import cn.mirilix.jr.model.ContainConsumeReq;
import cn.mirilix.jr.model.MyOrderRes;
import cn.mirilix.jr.model.RefundReq;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.MyOrderListFragment;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;

/** My orders: the lists by state, an order's detail, cancelling, asking for a refund, confirming use. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends OrderTestSupport {

	@Test
	public void theOrdersShowByStateAndOpenTheirDetail() throws Exception {
		MyOrderActivity orders = myOrders();
		// 小雨's three goods orders, and last (the oldest) her stay at a hostel
		ListView all = list(orders, 0, 4);
		assertEquals("已付款", status(all, 0));
		assertEquals("未付款", status(all, 1));
		// Row 1 is the unpaid order; its price text is the value as the adapter formats it,
		// "160.0".
		assertEquals("160.0", ((TextView) row(all, 1).findViewById(R.id.price)).getText().toString());
		assertEquals("已离店", status(all, 3));
		assertEquals("外滩青年旅舍", ((TextView) row(all, 3).findViewById(R.id.name)).getText().toString());

		// Each tab title shows a list fragment of its own type: type 1 must show one unpaid order,
		// type 2 two paid ones.
		orders.findViewById(R.id.myorder_title_unpay).performClick();
		assertEquals("未付款", status(list(orders, 1, 1), 0));
		orders.findViewById(R.id.myorder_title_unuse).performClick();
		assertEquals("已付款", status(list(orders, 2, 2), 1));

		// The right button on the unpaid row leads into payment. Once the dialog text is checked,
		// the server must report status 1 for that order.
		row(all, 1).findViewById(R.id.right).performClick();
		payThroughStandIn(orders);
		assertEquals("您已取消当前订单,您可到 我的订单 继续后续操作", dialogText());
		assertEquals(1, serverOrder("JR20261102002").getOrderStatus());

		// The item click, offset past the headers, opens the detail of the unpaid order, which
		// offers payment and shows the buyer's note.
		shadowOf(all).performItemClick(all.getHeaderViewsCount() + 1);
		MyOrderDetailActivity detail = open(MyOrderDetailActivity.class);
		assertEquals("待付款", text(detail, R.id.payStatus));
		assertEquals("JR20261102002", text(detail, R.id.orderId));
		assertEquals("立即支付", text(detail, R.id.goods_right));
		assertEquals("两位都是新手", text(detail, R.id.linkmanRemark));
	}

	@Test
	public void anOrderIsCancelledConfirmedUsedOrRefundedAndTheServerKeepsIt() throws Exception {
		MyOrderActivity orders = myOrders();
		// the three goods orders lead; 小雨's hostel stay is the fourth row
		ListView all = list(orders, 0, 4);

		// Row 1's left button cancels: the server then reports status 3, and the row label changes
		// once the list reloads.
		row(all, 1).findViewById(R.id.left).performClick();
		assertTrue(toasted("取消订单成功!"));
		assertTrue(AppHost.runUntil(() -> "已取消".equals(status(all, 1)), 10000));
		assertEquals(3, serverOrder("JR20261102002").getOrderStatus());

		// Row 2's right button confirms use: the server moves the order to status 6 and the row to
		// the awaiting-review label.
		row(all, 2).findViewById(R.id.right).performClick();
		assertTrue(toasted("确认消费成功!"));
		assertTrue(AppHost.runUntil(() -> "待评价".equals(status(all, 2)), 10000));
		assertEquals(6, serverOrder("JR20261101001").getOrderStatus());

		// The first row's detail offers a refund on its left button. Confirming in the dialog
		// finishes the screen, and the server reports status 4.
		shadowOf(all).performItemClick(all.getHeaderViewsCount());
		MyOrderDetailActivity detail = open(MyOrderDetailActivity.class);
		assertEquals("申请退款", text(detail, R.id.goods_left));
		detail.findViewById(R.id.goods_left).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		assertTrue(toasted("申请退款成功!"));
		assertTrue(detail.isFinishing());
		assertEquals(4, serverOrder("JR20261103003").getOrderStatus());
	}

	@Test
	public void ordersRefuseWhatTheirStateDoesNotAllow() throws Exception {
		logIn("+8613800000002", "xiaoyu2024");
		MyApplication app = MyApplication.getInstance();
		// Accepted actions answer 2000 and refusals get their own codes. Confirming JR20261101001
		// succeeds once and is then refused with 4818, and an unknown order number gets 4816. A
		// refund of 88.0 is refused with 4819 while 176.0 is accepted; a second refund or a cancel
		// of that order gets 4000. Cancelling JR20261102002 succeeds once and then gets 4000.
		assertEquals(4817, answer(r -> JRHTTPAPIService.containConsume(r, new ContainConsumeReq(app, "JR20261102002"))));
		assertEquals(2000, answer(r -> JRHTTPAPIService.containConsume(r, new ContainConsumeReq(app, "JR20261101001"))));
		assertEquals(4818, answer(r -> JRHTTPAPIService.containConsume(r, new ContainConsumeReq(app, "JR20261101001"))));
		assertEquals(4816, answer(r -> JRHTTPAPIService.containConsume(r, new ContainConsumeReq(app, "JR00000000000"))));
		assertEquals(4819, answer(r -> JRHTTPAPIService.refund(r, new RefundReq(app, "JR20261103003", "88.0"))));
		assertEquals(2000, answer(r -> JRHTTPAPIService.refund(r, new RefundReq(app, "JR20261103003", "176.0"))));
		assertEquals(4000, answer(r -> JRHTTPAPIService.refund(r, new RefundReq(app, "JR20261103003", "176.0"))));
		assertEquals(4000, answer(r -> JRHTTPAPIService.cancelOrder(r, new CancelOrderReq(app, "JR20261103003"))));
		assertEquals(2000, answer(r -> JRHTTPAPIService.cancelOrder(r, new CancelOrderReq(app, "JR20261102002"))));
		assertEquals(4000, answer(r -> JRHTTPAPIService.cancelOrder(r, new CancelOrderReq(app, "JR20261102002"))));
	}

	@Test
	public void thePagedListGivesAStatesOrdersWithTheirCharges() throws Exception {
		logIn("+8613800000002", "xiaoyu2024");
		// A one-element array lets the anonymous callback hand its result to the test.
		final MyOrderRes[] page = new MyOrderRes[1];
		JRHTTPAPIService.myOrder(1, 2, new JrhttpRes() {
			// A failure leaves page[0] null, so the wait below fails with "no page".
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				page[0] = (MyOrderRes) res;
			}
		});
		assertTrue("no page", AppHost.runUntil(() -> page[0] != null, 10000));
		// One page of two orders, the same count the type-2 tab shows in the first test. The first
		// order is JR20261103003, with its charge and one insurance entry attached.
		assertEquals(1, page[0].getTotalPage());
		assertEquals(2, page[0].getOrders().size());
		OrderDetail paid = page[0].getOrders().get(0);
		assertEquals("JR20261103003", paid.getOrderId());
		assertEquals("JR20261103003", paid.getCharge().getOrderNo());
		assertEquals(1, paid.getInsuranceInfoList().size());
	}

	/** 小雨's orders, opened on the "all" tab as the "me" tab opens them. */
	static MyOrderActivity myOrders() throws InterruptedException {
		logIn("+8613800000002", "xiaoyu2024");
		// The list is started through IntentUtil with 0, the all-orders tab, and open builds the
		// screen that was started.
		IntentUtil.go2MyOrderList(from(), 0);
		return open(MyOrderActivity.class);
	}

	/** The list of the order type asked for (a tab's fragment), once it shows that many rows. */
	static ListView list(MyOrderActivity orders, int type, int rows) throws InterruptedException {
		final ListView[] list = new ListView[1];
		// Fragments are looked up on every poll, since a tab's fragment and its view may not exist
		// yet.
		assertTrue("no list of type " + type, AppHost.runUntil(() -> {
			for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
				// Fragments without a view are skipped; if several match the type, the last one
				// found is kept.
				if (f instanceof MyOrderListFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
					list[0] = (ListView) f.getView().findViewById(R.id.myorder_listView);
				}
			}
			// The wait also needs the expected row count, so callers get a list whose data has
			// arrived.
			return list[0] != null && rows(list[0]) == rows;
		}, 10000));
		return list[0];
	}

	/** The orders the list shows (its rows less the "no orders" head and the foot). */
	static int rows(ListView list) {
		// Example: an adapter count of 6 with one header and one footer gives 4 orders.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row the list shows for an order, as its adapter makes it. */
	static View row(ListView list, int i) {
		// Builds a new row view from the adapter at position i past the headers. It is not the
		// view on screen, so clicks on it act only through the listeners the adapter sets.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static String status(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.status)).getText().toString();
	}

	interface Call {
		void send(JRHTTPResponse response);
	}

	/** The status code the server answers a cancel, refund or confirm request with. */
	static int answer(Call call) throws InterruptedException {
		// code stays 0 until a callback runs: failure sets -1, and the Object success overload
		// sets the server's status code. The String overload leaves it at 0, so only the other two
		// callbacks end the wait; a status code of 0 would not end it either.
		final int[] code = new int[1];
		call.send(new JRHTTPResponse() {
			@Override
			public void onJRHttpRequestSuccess(String result, String className) {
			}

			@Override
			public void onJRHttpRequestSuccess(Object result, String className) {
				code[0] = ((BasicRes) result).getStatusCode();
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				code[0] = -1;
			}
		});
		assertTrue("no answer", AppHost.runUntil(() -> code[0] != 0, 10000));
		return code[0];
	}
}
