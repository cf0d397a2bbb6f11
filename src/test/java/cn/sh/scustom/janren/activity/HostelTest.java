package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.TimeUtil;

/** Hostels as travellers meet them: find by city, a hostel with its rooms and pictures. */
@RunWith(RobolectricTestRunner.class)
public class HostelTest extends StoreTestSupport {
	static final long DAY = 24L * 60 * 60 * 1000;

	/** Midnight of the day so many days from today. */
	static long day(int fromToday) throws Exception {
		return TimeUtil.leaveDay(System.currentTimeMillis()) + fromToday * DAY;
	}

	@Test
	public void aTravellerFindsAHostelItsRoomsAndPictures() throws Exception {
		// the book view on the home tab opens the list with the city and the stay
		IntentUtil.go2HostelList(from(), "上海市", "", day(1), day(2));
		HostelListActivity list = open(HostelListActivity.class);
		assertTrue("no hostel of the city", waitFor(list, "外滩青年旅舍"));
		assertTrue(waitFor(list, "田子坊弄堂客栈"));
		assertNull("a hostel of another city", find(list.getWindow().getDecorView(), "西湖边背包客栈"));
		assertTrue(waitFor(list, "近地铁 · 屋顶露台 · 免费早餐"));

		tapRow(list, "外滩青年旅舍");
		HostelActivity hostel = open(HostelActivity.class);
		assertTrue("no rooms", scrollTo(hostel, "江景大床房"));
		assertTrue(scrollTo(hostel, "18m² · 1.8米大床 · 宜住2人"));
		assertTrue(waitFor(hostel, "1 条评论"));

		// a room opens its prices; a price opens the room's detail
		View room = find(hostel.getWindow().getDecorView(), "江景大床房");
		while (room.getId() != R.id.v_top) {
			room = (View) room.getParent();
		}
		room.performClick();
		assertTrue("the room shows no prices", scrollTo(hostel, "无早特价"));
		View price = find(hostel.getWindow().getDecorView(), "无早特价");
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
	public void aGuestBooksARoomUnpaidAndTheNightIsTaken() throws Exception {
		assertTrue(AppHost.logIn("+8613800000002", "xiaoyu2024"));
		// the room list's "预订" on 江景大床房 (one room) for tomorrow night
		IntentUtil.go2HostelPreOrder(from(), "h3001", "含双早", "ht3101", day(1), day(2));
		HostelPreOrderActivity pre = open(HostelPreOrderActivity.class);
		assertTrue("no price", waitFor(pre, "388.0"));
		pre.findViewById(R.id.next).performClick();
		assertTrue(toasted("入住人和联系电话对我们很重要,请认真填写!"));
		((TextView) pre.findViewById(R.id.linkmanName)).setText("小雨");
		((TextView) pre.findViewById(R.id.linkmanTel)).setText("13800000002");
		pre.findViewById(R.id.next).performClick();
		HostelOrderActivity order = open(HostelOrderActivity.class);
		assertTrue(waitFor(order, "1间"));

		// paying goes to Ping++, which answers unpaid
		order.findViewById(R.id.pay).performClick();
		final Intent[] pay = new Intent[1];
		assertTrue("no payment started", AppHost.runUntil(() -> {
			org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(order).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity")) {
				pay[0] = next.intent;
			}
			return pay[0] != null;
		}, 15000));
		Activity ping = org.robolectric.Robolectric.buildActivity(cn.sh.scustom.janren.wxapi.WXPayEntryActivity.class, pay[0]).setup().get();
		shadowOf(order).receiveResult(pay[0], shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
		assertTrue(toasted("支付失败"));
		HostelOrderStatusActivity status = open(HostelOrderStatusActivity.class);
		assertTrue("the order is not unpaid", waitFor(status, "待付款"));
		assertTrue(waitFor(status, "小雨"));
		String hoId = ((TextView) status.findViewById(R.id.orderId)).getText().toString();
		assertEquals(1, ask(app.server(), "/getOrderDetail", "{id:'u1002',hoId:'" + hoId + "'}").getAsJsonObject("object").get("hoStatus").getAsInt());

		// the booked night shows as taken and can't be chosen; the next free nights can
		HostelDateChooseActivity dates = org.robolectric.Robolectric.buildActivity(HostelDateChooseActivity.class,
				new Intent(from(), HostelDateChooseActivity.class).putExtra("hId", "h3001").putExtra("htId", "ht3101")
						.putExtra("intime", day(3)).putExtra("outtime", day(4))).setup().visible().get();
		long tomorrow = day(2);
		assertTrue("the calendar is not drawn", AppHost.runUntil(() -> dayCell(dates, tomorrow) != null, 15000));
		View taken = dayCell(dates, day(1));
		assertEquals("the booked night is not marked full", 0xffb4b4b4,
				((TextView) taken.findViewById(R.id.full)).getCurrentTextColor());
		tapDay(dates, day(1));
		tapDay(dates, day(2));
		tapDay(dates, day(3));
		assertTrue("free nights were not taken", AppHost.runUntil(dates::isFinishing, 15000));
		assertEquals(day(2), shadowOf(dates).getResultIntent().getLongExtra("intime", 0));
	}

	/** The calendar's cell of the day (as its month's grid draws it), or null while its month is not drawn. */
	static View dayCell(HostelDateChooseActivity a, long day) {
		ViewGroup cals = a.findViewById(R.id.cals);
		for (int i = 0; i < cals.getChildCount(); i++) {
			View month = cals.getChildAt(i);
			if (((TextView) month.findViewById(R.id.month)).getText().toString().equals(TimeUtil.long2String(day, "yyyy.MM"))) {
				GridView grid = month.findViewById(R.id.gridview);
				for (int j = 0; j < grid.getCount(); j++) {
					View cell = grid.getAdapter().getView(j, null, grid);
					if (((TextView) cell.findViewById(R.id.day)).getText().toString().equals(TimeUtil.long2String(day, "d"))) {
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
		grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
