/*
 * Tests ordering goods end to end. The order screen is opened from a goods or event page, a day is
 * picked on its calendar, and a combo, a count and a coupon are chosen. The order is then sent,
 * and the payment entry answers unpaid or paid. Screens are built with Robolectric and polled with
 * AppHost.runUntil for up to ten seconds. The orders the server holds are read back to check
 * status, count, combo, total, ticket and day. The static helpers reach the popup, tap screen
 * coordinates, find text and format today; created calls the order API directly, so the last test
 * can probe the server's checks without the screen.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.InsuranceInfoView;

/** Ordering goods: a day, a combo, a count and a cut, the order sent, the payment entry answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderTest extends OrderTestSupport {

	@Test
	public void anOrderIsSentAndStaysUnpaidWhenThePaymentEntryAnswersUnpaid() throws Exception {
		logIn("+8613800000001", "ajie123456");
		GoodsOrderActivity order = orderScreen();
		// The first-order cut is only filled in once the user's data has loaded, so it is polled
		// for.
		assertTrue("no first-order cut", AppHost.runUntil(() -> text(order, R.id.firstChoose).equals("首次购买立减10元"), 10000));

		// Picking today loads the day's combos and fills in the first one. The popup left open is
		// closed before the price field opens the combo list.
		pickToday(order);
		assertTrue(AppHost.runUntil(() -> text(order, R.id.goodsPrice).contains("单人票"), 10000));
		popup().getContentView().findViewById(R.id.close).performClick();
		order.findViewById(R.id.goodsPrice).performClick();
		assertTrue("no combos", AppHost.runUntil(() -> find(popup().getContentView(), "双人票") != null, 10000));
		find(popup().getContentView(), "双人票").performClick();
		popup().getContentView().findViewById(R.id.close).performClick();
		assertTrue(text(order, R.id.goodsPrice).contains("双人票"));
		// Two 双人票 cost 320, because one press of plus raises the count from 1 to 2.
		order.findViewById(R.id.pluse).performClick();
		assertEquals("¥ 320.0", text(order, R.id.sumMoney));
		order.findViewById(R.id.discountChoose).performClick();
		// Request code 11 opens the coupon list, and exactly one coupon fits this order.
		ShadowActivity.IntentForResult coupons = startedForResult(order, 11);
		DiscountListActivity list = Robolectric.buildActivity(DiscountListActivity.class, coupons.intent).setup().get();
		ListView rows = list.findViewById(R.id.listview);
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// The first real row comes after any header views, so its position is the header count.
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
		// The coupon screen's result is fed back by hand; its 20 off brings the total from 320 to
		// 300.
		shadowOf(order).receiveResult(coupons.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("满150减20", text(order, R.id.discountChoose));
		assertEquals("¥ 300.0", text(order, R.id.sumMoney));

		((EditText) order.findViewById(R.id.linkmanName)).setText("阿杰");
		((EditText) order.findViewById(R.id.linkmanTel)).setText("13800000001");
		((EditText) order.findViewById(R.id.linkmanRemark)).setText("下午两点到");
		order.findViewById(R.id.pay).performClick();
		// The payment entry answers unpaid, so the order is dropped for now and the dialog points
		// to my orders.
		JSONObject charge = payThroughStandIn(order);
		assertEquals("您已取消当前订单,您可到 我的订单 继续后续操作", dialogText());

		OrderDetail held = serverOrder(charge.getString("orderNo"));
		assertEquals(1, held.getOrderStatus());
		assertEquals("2", held.getGoodsCount());
		assertEquals("双人票", held.getComboName());
		assertEquals(300.0, held.getTotalPrice(), 0.001);
		// The charge's amount is in hundredths of the total, so 300.0 becomes 30000; k6001 is the
		// chosen coupon's ticket id.
		assertEquals(30000, charge.getInt("amount"));
		assertEquals("k6001", held.getTicketId());
		assertEquals(today("yyyy-MM-dd"), held.getGoodsTime());
	}

	@Test
	public void aPaidOrderShowsItsSuccessScreenWhichTakesTheTravellersInsurance() throws Exception {
		logIn("+8613800000002", "xiaoyu2024");
		IntentUtil.go2MyOrderDetail(from(), "JR20261102002");
		MyOrderDetailActivity detail = open(MyOrderDetailActivity.class);
		// This order belongs to the logged-in user and reads 待付款 once loaded.
		assertTrue(AppHost.runUntil(() -> text(detail, R.id.payStatus).equals("待付款"), 10000));
		detail.findViewById(R.id.goods_right).performClick();
		JSONObject charge = payThroughStandIn(detail);
		// While the payment entry answers unpaid, the order stays at status 1; only paid() leads
		// on to the success screen.
		assertEquals(1, serverOrder("JR20261102002").getOrderStatus());

		paid(detail, charge);
		PaySuccessActivity success = open(PaySuccessActivity.class);
		assertEquals("鼓浪屿环岛骑行半日游", text(success, R.id.goodsTitle));
		assertEquals("¥ 160.0", text(success, R.id.payMoney));
		assertEquals("微信", text(success, R.id.payWay));
		assertEquals(View.VISIBLE, success.findViewById(R.id.insurance).getVisibility());
		// The first traveller view takes a name and an ID number. Saving stores them on the order,
		// which is now at status 2.
		InsuranceInfoView traveller = (InsuranceInfoView) ((ViewGroup) success.findViewById(R.id.insurancesView)).getChildAt(0);
		((EditText) traveller.findViewById(R.id.name)).setText("小雨");
		((EditText) traveller.findViewById(R.id.ID)).setText("330102199809200021");
		success.findViewById(R.id.save).performClick();
		assertTrue(toasted("您可在 我的订单 中查看保险信息!"));

		OrderDetail held = serverOrder("JR20261102002");
		assertEquals(2, held.getOrderStatus());
		assertEquals(1, held.getInsuranceInfoList().size());
		assertEquals("小雨", held.getInsuranceInfoList().get(0).getIfName());
	}

	@Test
	public void anOrderOpenedByItsNumberTakesTapsOnItsGoodsBeforeItHasLoaded() throws Exception {
		logIn("+8613800000002", "xiaoyu2024");
		// a number the server does not know: the order never loads
		IntentUtil.go2MyOrderDetail(from(), "JR20261102999");
		MyOrderDetailActivity none = open(MyOrderDetailActivity.class);
		// The order never loaded, so taps on its goods image, intro and info area must start no
		// screen.
		none.findViewById(R.id.goods_img).performClick();
		none.findViewById(R.id.goods_intro).performClick();
		none.findViewById(R.id.v_info).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());

		IntentUtil.go2MyOrderDetail(from(), "JR20261102002");
		MyOrderDetailActivity detail = open(MyOrderDetailActivity.class);
		assertTrue(AppHost.runUntil(() -> text(detail, R.id.payStatus).equals("待付款"), 10000));
		detail.findViewById(R.id.goods_img).performClick();
		// Once the order has loaded, the image opens the goods page with its id as "actid".
		assertEquals("s6001", shadowOf(detail).getNextStartedActivity().getStringExtra("actid"));
	}

	@Test
	public void theOrderScreenAsksForWhatItLacksBeforeSending() throws Exception {
		logIn("+8613800000001", "ajie123456");
		// an event's sign-up opens the same order screen
		IntentUtil.go2ActionDetail(from(), "s5004");
		GoodsOrderActivity order = orderScreen(open(ActionDetailActivity.class), "外滩城市夜跑", R.id.join);
		// Until a day and combo are chosen, plus, the price field and pay each refuse with their
		// own toast.
		order.findViewById(R.id.pluse).performClick();
		assertTrue(toasted("请您先确认出行时间和套餐!"));
		order.findViewById(R.id.goodsPrice).performClick();
		assertTrue(toasted("您尚未选择出行时间!"));
		order.findViewById(R.id.pay).performClick();
		assertTrue(toasted("您尚未选择您的出行时间!"));

		pickToday(order);
		// This event's combo is the free sign-up.
		assertTrue(AppHost.runUntil(() -> text(order, R.id.goodsPrice).contains("免费报名"), 10000));
		order.findViewById(R.id.pay).performClick();
		assertTrue(toasted("请填写联系人姓名!"));
		((EditText) order.findViewById(R.id.linkmanName)).setText("阿杰");
		((EditText) order.findViewById(R.id.linkmanTel)).setText("1380000");
		order.findViewById(R.id.pay).performClick();
		assertTrue(toasted("请填写联系人的手机号码!"));
	}

	@Test
	public void theServerKeepsOnlyOrdersItCanHoldAtTheirPrice() throws Exception {
		logIn("+8613800000001", "ajie123456");
		// The API gets the day of month without a leading zero.
		String day = today("yyyy-MM-d");
		// The first lines vary one field from a valid order: an unknown goods id, an unknown combo
		// or a past day.
		assertEquals(4809, created("c6001a", "1", "s9999", day, 88, ""));
		assertEquals(4810, created("c9999", "1", "s6001", day, 88, ""));
		assertEquals(4812, created("c6001a", "1", "s6001", "2000-01-1", 88, ""));
		// c6001b is accepted at 160 a person (2 for 320), but counts of 4 and 3 at that rate get
		// 4814.
		assertEquals(4814, created("c6001b", "4", "s6001", day, 640, ""));
		assertEquals(4814, created("c6001b", "3", "s6001", day, 480, ""));
		// One c6001a at 80 gets 4815.
		assertEquals(4815, created("c6001a", "1", "s6001", day, 80, ""));
		// k6001 is the 满150减20 coupon seen above: on an 88 order it is refused with 4811, while a
		// 160 combo at 140 is taken. f6001 takes 10 off once, and its second use gets 4811.
		// Earlier accepted orders change later answers, so the order of these lines matters.
		assertEquals(4811, created("c6001a", "1", "s6001", day, 68, "k6001"));
		assertEquals(2000, created("c6001a", "1", "s6001", day, 78, "f6001"));
		assertEquals(4811, created("c6001a", "1", "s6001", day, 78, "f6001"));
		assertEquals(2000, created("c6001b", "1", "s6001", day, 140, "k6001"));
		assertEquals(2000, created("c6001b", "2", "s6001", day, 320, ""));
		assertEquals(4814, created("c6001b", "1", "s6001", day, 160, ""));
	}

	/** The status the server answers an order with. */
	static int created(String comboId, String count, String goodsId, String day, double price, String ticketId)
			throws InterruptedException {
		// code[0] stays 0 until an answer arrives. Failures and unsuccessful responses become -1,
		// so the poll ends on any answer.
		final int[] code = new int[1];
		// Every order is sent by "alipay" as the same contact; only the passed fields vary.
		JRHTTPAPIService.createPayOrder("alipay", comboId, "阿杰", "", count, goodsId, day, "13800000001", price, ticketId,
				new JrhttpRes() {
					@Override
					public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
						code[0] = -1;
					}

					@Override
					public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
						code[0] = isSuccess ? res.getStatusCode() : -1;
					}
				});
		assertTrue("no answer", AppHost.runUntil(() -> code[0] != 0, 10000));
		return code[0];
	}

	/** The order screen as the goods page's buy button opens it (s6001: with tickets and insurance). */
	static GoodsOrderActivity orderScreen() throws InterruptedException {
		// s6001 is opened through the store detail, and its buy button opens the order screen.
		IntentUtil.go2StoreDetailOri(from(), "s6001");
		return orderScreen(open(StoreDetailActivity.class), "鼓浪屿环岛骑行半日游", R.id.buy);
	}

	/** The order screen that the detail screen's button opens, tapped once the screen shows the name. */
	static GoodsOrderActivity orderScreen(Activity detail, String name, int button) throws InterruptedException {
		// The screen shows the name only after it has loaded, so the button is tapped on loaded
		// data.
		assertTrue("no detail of " + name, AppHost.runUntil(() -> find(detail.getWindow().getDecorView(), name) != null, 10000));
		detail.findViewById(button).performClick();
		return open(GoodsOrderActivity.class);
	}

	/** Opens the calendar (once the screen has its dates) and taps today until the screen takes it. */
	static void pickToday(GoodsOrderActivity order) throws InterruptedException {
		// The date button is tapped repeatedly because it opens the calendar only once the screen
		// has its dates.
		assertTrue("no calendar", AppHost.runUntil(() -> {
			order.findViewById(R.id.dateChoose).performClick();
			return popup() != null && popup().isShowing();
		}, 10000));
		final View cal = popup().getContentView().findViewById(R.id.miv);
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DATE, 1);
		// index is today's cell in a seven-column grid starting on Sunday: the first's DAY_OF_WEEK
		// minus 1 blank cells, plus today's date minus 1. For example, a month starting on
		// Wednesday (4, so 3 blanks) with today the 10th gives 3 + 9 = 12, which is column 5, row
		// 1.
		int index = first.get(Calendar.DAY_OF_WEEK) - 1 + Calendar.getInstance().get(Calendar.DATE) - 1;
		assertTrue("today could not be picked", AppHost.runUntil(() -> {
			// Cells are taken as squares a seventh of the width wide, below the week label row,
			// and the tap aims at the cell's centre. The width is read inside the poll because it
			// is 0 before layout.
			float column = cal.getWidth() / 7f;
			float label = cal.getResources().getDimensionPixelOffset(R.dimen.cal_weekLableHeight);
			tap(cal, (index % 7 + 0.5f) * column, label + (index / 7 + 0.5f) * column);
			// The poll ends once the date field shows today as yyyy-MM-dd.
			return text(order, R.id.dateChoose).equals(today("yyyy-MM-dd"));
		}, 10000));
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void tap(View v, float x, float y) {
		// A down and an up at the same point and time make a tap that the view's touch handling
		// reads on that cell.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The first text view under the root whose text holds the given text. */
	static TextView find(View root, String text) {
		// Matching is by contains, so a longer label holding the text also matches.
		return (TextView) findView(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
	}

	static String today(String pattern) {
		// The screens show yyyy-MM-dd, while the API test sends yyyy-MM-d.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
