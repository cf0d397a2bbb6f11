/*
 * Robolectric tests of the destination screens against the AppServer rule's stub server. They
 * cover the discover tab's destination grid, a destination page's want-to-go and been-there counts
 * and marks, and the lists and pages its menus open. Pages are built directly with a destinationid
 * extra, the way IntentUtil.go2Destination starts them. PlaceHost.open and PlaceHost.started take
 * the activity or intent the last tap started. The marking checks read the server's state by
 * opening the page again. The last test covers a logged-out tap, a stale second page and an
 * unknown id.
 */
package cn.sh.scustom.janren.activity;

import static cn.sh.scustom.janren.host.PlaceHost.open;
import static cn.sh.scustom.janren.host.PlaceHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.AppServer;
import cn.sh.scustom.janren.host.PlaceHost;
import cn.sh.scustom.janren.host.WebPage;
import cn.sh.scustom.janren.tools.IntentUtil;

/** Destinations: the discover tab's destination list, a destination's page and its marks. */
@RunWith(RobolectricTestRunner.class)
public class DestinationTest {
	@Rule
	public final AppServer app = new AppServer();

	@Test
	public void discoverTabListsDestinationsWhosePageKeepsTheUsersWantToGo() throws Exception {
		MainActivity main = PlaceHost.start(app.server());
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		main.findViewById(R.id.main_tab_discover).performClick();
		// The wait's result is not asserted; the click below throws if the entry never appears.
		AppHost.runUntil(() -> main.findViewById(R.id.discover_destination) != null, 5000);
		main.findViewById(R.id.discover_destination).performClick();

		final DestinationFragActivity list = open(DestinationFragActivity.class);
		assertTrue("no destinations listed", AppHost.runUntil(() -> shows(list, "上海外滩"), 10000));
		GridView grid = (GridView) list.findViewById(R.id.destinationview_grid);
		// position searches only the cells the grid has laid out, so the index is that of a
		// created child.
		int at = position(grid, "上海外滩");
		grid.performItemClick(grid.getChildAt(at), at, 0);

		final DestinationActivity page = open(DestinationActivity.class);
		final TextView want = (TextView) page.findViewById(R.id.destination_wantnumber);
		// The seeded counts are one wanting to go and one been there. The logged-in user has
		// marked neither, so the label is not selected.
		assertTrue("the page shows no counts", AppHost.runUntil(() -> "1人想去".equals(want.getText().toString()), 10000));
		assertTrue(shows(page, "去过1人"));
		assertFalse(want.isSelected());

		want.performClick();
		// Marking adds this user, so the count goes from 1 to 2 and the label becomes selected.
		assertTrue(AppHost.runUntil(() -> "2人想去".equals(want.getText().toString()), 10000));
		assertTrue(want.isSelected());
		// the server keeps the mark: the page opened again shows it as the user's
		TextView again = wantOf(page("d2001"));
		assertTrue(AppHost.runUntil(() -> "2人想去".equals(again.getText().toString()), 10000));
		assertTrue(again.isSelected());

		// A second tap removes the mark, returning the count to the seeded 1 and clearing the
		// selection.
		want.performClick();
		assertTrue(AppHost.runUntil(() -> "1人想去".equals(want.getText().toString()), 10000));
		assertFalse(want.isSelected());
	}

	@Test
	public void aDestinationPageOpensItsPostsPeopleGroupsStrategiesServicesAndAllDestinations() throws Exception {
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		final DestinationActivity page = page("d2001");
		assertTrue(AppHost.runUntil(() -> shows(page, "相关帖子"), 10000));

		tap(page, "相关帖子");
		final DestinationPostListActivity posts = open(DestinationPostListActivity.class);
		assertTrue("no post of the destination", AppHost.runUntil(() -> shows(posts, "外滩拍夜景"), 10000));
		// Only posts of this destination are listed; a post about another destination must not
		// appear.
		assertFalse(shows(posts, "西湖"));

		tap(page, "当地顾问");
		final DesitinationIndigeneActivity people = open(DesitinationIndigeneActivity.class);
		assertTrue("no local people", AppHost.runUntil(() -> shows(people, "客服小二") && shows(people, "阿杰"), 10000));
		assertFalse(shows(people, "小雨"));
		// the count of its people opens the same list
		page.findViewById(R.id.destination_pnumber).performClick();
		final DesitinationIndigeneActivity counted = open(DesitinationIndigeneActivity.class);
		assertTrue("no people behind the count", AppHost.runUntil(() -> shows(counted, "客服小二") && shows(counted, "阿杰"), 10000));

		tap(page, "目的地群组");
		final DestinationGroupsActivity groups = open(DestinationGroupsActivity.class);
		assertTrue("no groups", AppHost.runUntil(() -> shows(groups, "外滩摄影约拍") && shows(groups, "黄浦江夜跑团"), 10000));
		assertFalse(shows(groups, "西湖骑行俱乐部"));

		tap(page, "旅行攻略");
		assertEquals("d2001", PlaceHost.started(ThemeStraListActivity.class).getStringExtra("value"));
		tap(page, "当地服务");
		String services = PlaceHost.started(HtmlActivity.class).getStringExtra("url");
		// The services URL joins the destination id and the logged-in account's id u1001 with a
		// hyphen.
		assertEquals(app.server().url() + "/fx/actServices/d2001-u1001", services);
		// The services page is fetched from the server, so its listed services can be checked by
		// text.
		WebPage servicesPage = WebPage.get(services);
		assertTrue(servicesPage.text.contains("外滩城市夜跑") && !servicesPage.text.contains("鼓浪屿"));

		TextView more = (TextView) page.findViewById(R.id.destination_d_more);
		// The "more" link names the total of nine destinations, and the full list's grid is then
		// awaited until it has nine cells.
		assertTrue(more.isShown() && more.getText().toString().contains("9个目的地"));
		more.performClick();
		DestinationListActivity all = open(DestinationListActivity.class);
		GridView grid = (GridView) all.findViewById(R.id.destinationlist_grid);
		AppHost.runUntil(() -> grid.getChildCount() == 9, 5000);
		int at = position(grid, "杭州西湖");
		grid.performItemClick(grid.getChildAt(at), at, 0);
		// Picking a cell starts the destination page with that cell's id in the destinationid
		// extra.
		assertEquals("d2002", PlaceHost.started(DestinationActivity.class).getStringExtra("destinationid"));
	}

	@Test
	public void marksNeedALoginAStalePageCannotMarkTwiceAndAnUnknownDestinationShowsNothing() throws Exception {
		// logged out: the tap opens the log-in screen and sends nothing
		final DestinationActivity out = page("d2001");
		final TextView been = (TextView) out.findViewById(R.id.destination_beenpnumber);
		assertTrue(AppHost.runUntil(() -> "去过1人".equals(been.getText().toString()), 10000));
		been.performClick();
		// A started login intent shows that the logged-out tap went to log-in instead of marking.
		assertNotNull(PlaceHost.started(LoginActivity.class));

		// two pages of one destination: the second, not knowing of the first's mark, is refused
		assertTrue(AppHost.logIn("+8613800000001", "ajie123456"));
		final TextView first = wantOf(page("d2001"));
		final TextView second = wantOf(page("d2001"));
		// Both pages load the count of 1 before either is tapped, so the second page still holds
		// the state with no mark.
		assertTrue(AppHost.runUntil(() -> "1人想去".equals(second.getText().toString()), 10000));
		first.performClick();
		assertTrue(AppHost.runUntil(() -> "2人想去".equals(first.getText().toString()), 10000));
		second.performClick();
		// The condition never holds, so this only lets 1000 of time pass for a refused answer to
		// arrive before the label is read.
		AppHost.runUntil(() -> false, 1000);
		assertEquals("1人想去", second.getText().toString());
		assertFalse(second.isSelected());
		// A third page loaded after the mark shows the server kept exactly one mark, not two.
		final TextView third = wantOf(page("d2001"));
		assertTrue(AppHost.runUntil(() -> "2人想去".equals(third.getText().toString()), 10000));

		// an unknown destination: no page, and its post list says so
		DestinationActivity none = page("d9999");
		AppHost.runUntil(() -> false, 1000);
		// With no data for the id, the label never gets its count text.
		assertFalse(((TextView) none.findViewById(R.id.destination_wantnumber)).getText().toString().contains("人"));
		// The post list is started the way the app starts it, with a name for the unknown id; the
		// server's refusal then appears as a toast.
		IntentUtil.go2DestinationList(none, "d9999", "不存在");
		open(DestinationPostListActivity.class);
		assertTrue(AppHost.runUntil(() -> "目的地不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	/** A destination's page as IntentUtil.go2Destination opens it. */
	private static DestinationActivity page(String destinationId) {
		return Robolectric.buildActivity(DestinationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				DestinationActivity.class).putExtra("destinationid", destinationId)).setup().get();
	}

	private static TextView wantOf(DestinationActivity page) {
		return (TextView) page.findViewById(R.id.destination_wantnumber);
	}

	/** Taps the menu of the page with the given name. */
	private static void tap(DestinationActivity page, String menu) {
		((View) PlaceHost.text(page.getWindow().getDecorView(), menu).getParent()).performClick();
	}

	/**
	 * Throws an AssertionError naming the missing entry instead of returning -1, so a later grid
	 * click cannot use a bad index.
	 */
	private static int position(GridView grid, String name) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (PlaceHost.text(grid.getChildAt(i), name) != null) {
				return i;
			}
		}
		throw new AssertionError(name + " not in the grid");
	}
}
