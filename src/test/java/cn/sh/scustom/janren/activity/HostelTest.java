/*
 * Drives the hostel screens under Robolectric against the stub server that StoreTestSupport
 * provides. One test walks from the hot column's book card through the city chooser, the hostel
 * list, a hostel's rooms, a price's room detail and its picture groups. The other books a room for
 * tomorrow night, lets the payment come back unpaid, checks the order on the server and in my
 * orders, and then checks that the booked night shows as taken in a fresh calendar. The static
 * helpers climb the view tree to the book card and find a calendar cell; tapDay relies on dayCell
 * tagging that cell with its grid and position. All dates are built by day(), so they move with
 * the current day.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.HostelBookView;

/**
 * Hostels as travellers meet them from the home tab: the hot column's book card lists them by city (全国: every
 * city), a hostel's ad opens its page, with its rooms and pictures; a booking, and it among my orders.
 */
@RunWith(RobolectricTestRunner.class)
public class HostelTest extends StoreTestSupport {
	/**
	 * It is a long (24L), so fromToday * DAY in day() is worked out in long arithmetic; the value
	 * is 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	static final long DAY = 24L * 60 * 60 * 1000;

	/** Midnight of the day so many days from today. */
	static long day(int fromToday) throws Exception {
		// Adds whole days of milliseconds to the start of today as TimeUtil.leaveDay gives it; for
		// example, day(2) lies 2 × 86,400,000 = 172,800,000 ms past it.
		return TimeUtil.leaveDay(System.currentTimeMillis()) + fromToday * DAY;
	}

	@Test
	public void theBookCardOfTheHotColumnListsTheHostelsOfEveryCityAndOneShowsItsRoomsAndPictures() throws Exception {
		// The call waits up to 30000 ms for the loading screen to reach the main screen and gives
		// null if it doesn't.
		MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		// the hot column's book card: every city (全国) by default, the hostels' cities to choose from
		HostelBookView card = bookCard(main);
		TextView place = card.findViewById(R.id.place);
		assertEquals("全国", place.getText().toString());
		AppHost.tap(place);
		HostelCityChooseActivity cities = open(HostelCityChooseActivity.class);
		assertTrue("the card offers no city", waitFor(cities, "上海"));
		assertTrue(waitFor(cities, "杭州"));
		// The chooser is closed without a choice, so the card still books for 全国 below.
		cities.finish();

		// 预订 for 全国: the hostels of every city
		AppHost.tap(card.findViewById(R.id.book));
		HostelListActivity list = open(HostelListActivity.class);
		assertTrue("no hostel listed", waitFor(list, "外滩青年旅舍"));
		assertTrue(waitFor(list, "近地铁 · 屋顶露台 · 免费早餐"));
		assertTrue(scrollTo(list, "田子坊弄堂客栈"));
		// This hostel sits further down the list than the Shanghai ones, so finding it shows that
		// 全国 is not one city.
		assertTrue("全国 lists no hostel of 杭州", scrollTo(list, "西湖边背包客栈"));
		// The server-side count for the all-city query with no keywords must match the three
		// hostels seen in the list.
		assertEquals(3, ask(app.server(), "/getHotelList", "{city:'全国',keyWords:''}").get("allRecordNum").getAsInt());

		// The list goes back to the top so that the first hostel's row is on screen before tapRow
		// looks for it.
		list.<android.widget.ListView>findViewById(R.id.listview).setSelection(0);
		assertTrue(waitFor(list, "外滩青年旅舍"));
		tapRow(list, "外滩青年旅舍");
		HostelActivity hostel = open(HostelActivity.class);
		assertTrue("no rooms", scrollTo(hostel, "江景大床房"));
		assertTrue(scrollTo(hostel, "18m² · 1.8米大床 · 宜住2人"));
		assertTrue(waitFor(hostel, "1 条评论"));

		// a room opens its prices; a price opens the room's detail
		View room = find(hostel.getWindow().getDecorView(), "江景大床房");
		// Climbs from the name's TextView to the room's header v_top, whose click expands the
		// prices; the name is assumed to sit inside it.
		while (room.getId() != R.id.v_top) {
			room = (View) room.getParent();
		}
		room.performClick();
		assertTrue("the room shows no prices", scrollTo(hostel, "无早特价"));
		View price = find(hostel.getWindow().getDecorView(), "无早特价");
		// Climbs until an ancestor holds v_detail, which is the price row containing both this
		// name and its detail button.
		while (price.findViewById(R.id.v_detail) == null) {
			price = (View) price.getParent();
		}
		price.findViewById(R.id.v_detail).performClick();
		HostelRoomDetailActivity detail = open(HostelRoomDetailActivity.class);
		assertTrue("no room detail", waitFor(detail, "上海市黄浦区九江路 18 号"));
		assertTrue(waitFor(detail, "2人"));

		// the cover opens the pictures by group
		hostel.findViewById(R.id.cover).performClick();
		HostelPicsActivity pics = open(HostelPicsActivity.class);
		assertTrue("no pictures", waitFor(pics, "室外环境"));
		assertTrue(waitFor(pics, "公共区域"));
	}

	@Test
	public void aGuestFollowsTheHostelsAdBooksARoomUnpaidAndFindsTheOrderInMyOrders() throws Exception {
		MainActivity main = AppHost.startToMain(30000);
		assertNotNull("LoadingActivity did not open MainActivity", main);
		// Booking needs a logged-in user; the order is later looked up as u1002.
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// the hostel's ad on the hot column opens its page, for tonight
		assertTrue("no hostel ad", scrollTo(main, "住在江边的青旅"));
		Hand.tap(main, "住在江边的青旅");
		HostelActivity hostel = open(HostelActivity.class);
		assertTrue("no hostel", waitFor(hostel, "外滩青年旅舍"));

		// the dates on the hostel's page: tomorrow night; the hotel checks them (no room type asked)
		AppHost.tap(hostel.findViewById(R.id.v_time));
		// The date chooser is started for a result, and the test builds it from that intent
		// itself; its result is then handed back to the hostel page by hand with receiveResult.
		org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(hostel).getNextStartedActivityForResult();
		assertEquals(HostelDateChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
		HostelDateChooseActivity stay = org.robolectric.Robolectric.buildActivity(HostelDateChooseActivity.class, choose.intent)
				.setup().visible().get();
		long night = day(1);
		long leave = day(2);
		// Waiting until the cell of leave exists means the calendar has drawn the month that holds
		// it.
		assertTrue("the calendar is not drawn", AppHost.runUntil(() -> dayCell(stay, leave) != null, 15000));
		// The first tap picks the night in and the second the day out; the chooser finishing is
		// the sign that the dates were accepted.
		tapDay(stay, day(1));
		tapDay(stay, day(2));
		assertTrue("the hotel did not answer the dates", AppHost.runUntil(stay::isFinishing, 15000));
		shadowOf(hostel).receiveResult(choose.intent, shadowOf(stay).getResultCode(), shadowOf(stay).getResultIntent());
		assertTrue("the page does not show the new dates", AppHost.runUntil(() -> {
			TextView in = hostel.findViewById(R.id.in);
			TextView out = hostel.findViewById(R.id.out);
			return in != null && in.isShown() && TimeUtil.long2String(night, "M月dd").equals(in.getText().toString())
					&& TimeUtil.long2String(leave, "M月dd").equals(out.getText().toString());
		}, 15000));
		// One night lies between day(1) and day(2).
		assertEquals("共1晚", ((TextView) hostel.findViewById(R.id.totalNight)).getText().toString());

		// 江景大床房 (one room) opens its prices; "预订" on 含双早
		assertTrue("no rooms", scrollTo(hostel, "江景大床房"));
		View room = find(hostel.getWindow().getDecorView(), "江景大床房");
		while (room.getId() != R.id.v_top) {
			room = (View) room.getParent();
		}
		room.performClick();
		assertTrue("the room shows no prices", scrollTo(hostel, "含双早"));
		View price = find(hostel.getWindow().getDecorView(), "含双早");
		while (price.findViewById(R.id.v_buy) == null) {
			price = (View) price.getParent();
		}
		AppHost.tap(price.findViewById(R.id.v_buy));
		HostelPreOrderActivity pre = open(HostelPreOrderActivity.class);
		assertTrue("no price", waitFor(pre, "388.0"));
		// With the contact name and phone still empty, next is refused with a toast; they are
		// filled and next is tapped again.
		pre.findViewById(R.id.next).performClick();
		assertTrue(toasted("入住人和联系电话对我们很重要,请认真填写!"));
		((TextView) pre.findViewById(R.id.linkmanName)).setText("小雨");
		((TextView) pre.findViewById(R.id.linkmanTel)).setText("13800000002");
		pre.findViewById(R.id.next).performClick();
		HostelOrderActivity order = open(HostelOrderActivity.class);
		assertTrue(waitFor(order, "1间"));

		// paying goes to Ping++, which answers unpaid
		order.findViewById(R.id.pay).performClick();
		// This is a one-element array so the lambda can keep the intent it finds; each pass takes
		// the next started activity and keeps it only if it is the WeChat pay entry.
		final Intent[] pay = new Intent[1];
		assertTrue("no payment started", AppHost.runUntil(() -> {
			org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(order).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity")) {
				pay[0] = next.intent;
			}
			return pay[0] != null;
		}, 15000));
		// The pay entry activity is built from that intent, and its result is relayed to the order
		// screen, which then toasts 支付失败 and opens the order's status screen.
		Activity ping = org.robolectric.Robolectric.buildActivity(cn.sh.scustom.janren.wxapi.WXPayEntryActivity.class, pay[0]).setup().get();
		shadowOf(order).receiveResult(pay[0], shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
		assertTrue(toasted("支付失败"));
		HostelOrderStatusActivity status = open(HostelOrderStatusActivity.class);
		assertTrue("the order is not unpaid", waitFor(status, "待付款"));
		assertTrue(waitFor(status, "小雨"));
		// The order id shown on the status screen is used to read the same order back from the
		// server.
		String hoId = ((TextView) status.findViewById(R.id.orderId)).getText().toString();
		JsonObject booked = ask(app.server(), "/getOrderDetail", "{id:'u1002',hoId:'" + hoId + "'}").getAsJsonObject("object");
		assertEquals(1, booked.get("hoStatus").getAsInt());
		// The check-in is stored as the date of day(1) at 00:00:00, so it is the night chosen in
		// the calendar.
		assertEquals(TimeUtil.long2String(day(1), "yyyy-MM-dd") + " 00:00:00", booked.get("joinDate").getAsString());

		// my orders, "待付款" on the "me" tab: the new order leads, before 小雨's unpaid goods order
		AppHost.tap(main.findViewById(R.id.main_tab_user));
		assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.frag_user_unpay).isShown(), 15000));
		AppHost.tap(main.findViewById(R.id.frag_user_unpay));
		MyOrderActivity orders = open(MyOrderActivity.class);
		// Row 0 should be the new hostel order and row 1 the older goods order, whose status reads
		// 未付款.
		ListView unpaid = MyOrderTest.list(orders, 1, 2);
		View row = MyOrderTest.row(unpaid, 0);
		assertEquals("外滩青年旅舍", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("待付款", MyOrderTest.status(unpaid, 0));
		assertEquals("1晚 · 1间 · 江景大床房", ((TextView) row.findViewById(R.id.desc)).getText().toString());
		assertEquals("388.0", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertEquals("未付款", MyOrderTest.status(unpaid, 1));
		// The position equals the header count, which is the first data row, since header views
		// come first.
		shadowOf(unpaid).performItemClick(unpaid.getHeaderViewsCount());
		HostelOrderStatusActivity again = open(HostelOrderStatusActivity.class);
		assertTrue("my orders did not open the order", waitFor(again, hoId));

		// the booked night shows as taken and can't be chosen; the next free nights can
		HostelDateChooseActivity dates = org.robolectric.Robolectric.buildActivity(HostelDateChooseActivity.class,
				new Intent(from(), HostelDateChooseActivity.class).putExtra("hId", "h3001").putExtra("htId", "ht3101")
						.putExtra("intime", day(3)).putExtra("outtime", day(4))).setup().visible().get();
		// day(2) is the latest day tapped below; once its cell exists, the calendar has drawn
		// every cell the test uses.
		long tomorrow = day(2);
		assertTrue("the calendar is not drawn", AppHost.runUntil(() -> dayCell(dates, tomorrow) != null, 15000));
		View taken = dayCell(dates, day(1));
		// The colour is read from the full label of the booked night's cell.
		assertEquals("the booked night is not marked full", 0xffb4b4b4,
				((TextView) taken.findViewById(R.id.full)).getCurrentTextColor());
		// day(1) is taken, so its tap doesn't count; day(2) becomes the night in and day(3) the
		// day out, which is why the result's intime is day(2).
		tapDay(dates, day(1));
		tapDay(dates, day(2));
		tapDay(dates, day(3));
		assertTrue("free nights were not taken", AppHost.runUntil(dates::isFinishing, 15000));
		assertEquals(day(2), shadowOf(dates).getResultIntent().getLongExtra("intime", 0));
	}

	/** The hot column's hostel book card, once the column shows it (scrolled to). */
	static HostelBookView bookCard(MainActivity main) throws InterruptedException {
		// The call waits up to 15000 ms while scrolling the main screen to the card's title.
		assertTrue("the hot column shows no book card", Hand.scrollTo(main, "青旅民宿 · 说走就走", 15000));
		View v = Hand.find(main.getWindow().getDecorView(), "青旅民宿 · 说走就走");
		// Climbs from the title's view to the enclosing HostelBookView; the title is assumed to
		// lie inside one.
		while (!(v instanceof HostelBookView)) {
			v = (View) v.getParent();
		}
		return (HostelBookView) v;
	}

	/** The calendar's cell of the day (as its month's grid draws it), or null while its month is not drawn. */
	static View dayCell(HostelDateChooseActivity a, long day) {
		ViewGroup cals = a.findViewById(R.id.cals);
		for (int i = 0; i < cals.getChildCount(); i++) {
			View month = cals.getChildAt(i);
			// A month is matched by its header in yyyy.MM form, and a day by its number in d form,
			// with no leading zero.
			if (((TextView) month.findViewById(R.id.month)).getText().toString().equals(TimeUtil.long2String(day, "yyyy.MM"))) {
				GridView grid = month.findViewById(R.id.gridview);
				for (int j = 0; j < grid.getCount(); j++) {
					// Each cell is made through the adapter's getView with no view to reuse, so
					// the one returned is a fresh view rather than the one on screen.
					View cell = grid.getAdapter().getView(j, null, grid);
					if (((TextView) cell.findViewById(R.id.day)).getText().toString().equals(TimeUtil.long2String(day, "d"))) {
						// The grid and the position are kept on the cell so that tapDay can click
						// it through the grid.
						cell.setTag(R.id.gridview, grid);
						cell.setTag(R.id.day, j);
						return cell;
					}
				}
			}
		}
		return null;
	}

	static void tapDay(HostelDateChooseActivity a, long day) {
		View cell = dayCell(a, day);
		assertNotNull("no cell for " + TimeUtil.long2String(day, "yyyy-MM-dd"), cell);
		GridView grid = (GridView) cell.getTag(R.id.gridview);
		int position = (Integer) cell.getTag(R.id.day);
		// Clicks the item with its adapter id; then the main looper is idled so the click's
		// handlers and posted work run before the next tap.
		grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
