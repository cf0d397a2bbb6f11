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
import android.widget.ListView;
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
}
