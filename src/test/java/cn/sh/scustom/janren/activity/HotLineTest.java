/*
 * Opens the full hot-route list through IntentUtil with two HotLine records parsed from JSON, and
 * checks the title and the rows it shows. Clicking the second route must start the goods screen
 * with that route's actId. The AppServer rule stands up the stub server for the test.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mirilix.jr.model.data.HotLine;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.Tools;

/** The hot routes' full list (HotLineActivity, opened by IntentUtil with the routes it shows): a route opens its goods. */
@RunWith(RobolectricTestRunner.class)
public class HotLineTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void theHotRoutesAreListedAndARouteOpensItsGoods() throws Exception {
		// The second route has browseCount 96, which its row shows as 浏览 96 次.
		List<HotLine> lines = Tools.json2Obj("[{\"imgType\":2,\"actId\":\"s5001\",\"actName\":\"黄浦江夜游船票\",\"price\":120,"
				+ "\"browseCount\":320,\"commentCount\":2},{\"imgType\":1,\"actId\":\"s5004\",\"actName\":\"外滩城市夜跑\","
				+ "\"price\":0,\"browseCount\":96,\"commentCount\":0}]", new TypeToken<List<HotLine>>() {}.getType());
		IntentUtil.go2HotLineList(PostScreens.launcher(), lines);
		HotLineActivity hot = PostScreens.open(PostScreens.startedInApp(HotLineActivity.class));
		assertTrue(PostScreens.shows(hot, "热门路线"));
		ListView list = (ListView) hot.findViewById(R.id.listview);
		assertTrue(PostScreens.listShows(list, "黄浦江夜游船票"));
		assertTrue(PostScreens.listShows(list, "浏览 96 次"));

		// The header count plus one is the second data row, so the route s5004.
		int row = list.getHeaderViewsCount() + 1;
		// The row is clicked with a fresh view from the adapter, with both position and id set to
		// row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Intent goods = PostScreens.started(hot, StoreDetailActivity.class);
		assertNotNull("no goods opened", goods);
		assertEquals("s5004", goods.getStringExtra("actid"));
	}
}
