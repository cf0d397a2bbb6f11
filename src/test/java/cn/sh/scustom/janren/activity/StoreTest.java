/*
 * Tests the store screens under Robolectric, using the navigation and waiting helpers it inherits
 * from StoreTestSupport. Before each test the JRData instance is given no store city, so the store
 * opens on its default city. The tests tap through the screens, wait for server text and check the
 * extras of each started screen. One test completes a city pick through the startActivityForResult
 * round trip. Others add goods to the server's list to force paging, or set system properties
 * around a location run and clear them afterwards.
 */
package cn.sh.scustom.janren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import cn.mirilix.jr.model.data.RecoData;
import cn.mirilix.jr.model.data.SellTicket;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.host.AppHost;
import cn.sh.scustom.janren.host.Hand;
import cn.sh.scustom.janren.host.PlaceHost;
import cn.sh.scustom.janren.task.LocationService;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.HotGoodsView;
import cn.sh.scustom.janren.view.StoreTypeThemeView;

/** The store as its users meet it: home, cities, themes, search, categories, lists, a seller's goods. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends StoreTestSupport {
	@Before
	public void noStoreCityChosenYet() {
		// Clears any store city kept from earlier use, so each test sees the default.
		JRData.getInstance().setStoreCity(null);
	}

	@Test
	public void theHomeShowsTheCitysThemesAndGoodsAndAnotherCityReloadsIt() throws Exception {
		tapHomeAd("逛逛捡人商铺");
		StoreActivity store = open(StoreActivity.class);
		assertTrue("no goods of 上海", waitFor(store, "黄浦江夜游船票"));
		assertNotNull("no theme", find(store.getWindow().getDecorView(), "周末玩什么"));
		// a goods of 本地好物, the city's goods, opens its detail
		View local = find(store.getWindow().getDecorView(), "本地好物");
		// Climbs from the section title to its StoreTypeThemeView, so the tap finds the goods
		// inside that section and not elsewhere on the page.
		while (!(local instanceof StoreTypeThemeView)) {
			local = (View) local.getParent();
		}
		Hand.tap(find(local, "外滩城市夜跑"));
		// The detail screen receives the tapped goods' id in its "actid" extra.
		assertEquals("s5004", started(StoreDetailActivity.class).getStringExtra("actid"));
		// the user scrolls past the themes to the recommended goods
		ListView list = store.findViewById(R.id.listview);
		// Selecting the position just past the header rows brings the first recommended row into
		// view.
		list.setSelection(list.getHeaderViewsCount());
		assertTrue("no recommended row with its counts", waitFor(store, "320 次"));

		store.findViewById(R.id.actionbar).findViewById(R.id.actionbar_mid).performClick();
		// The title's middle view opens the city list for a result; that same intent builds the
		// city screen and later carries the result back.
		Intent pick = shadowOf(store).getNextStartedActivityForResult().intent;
		StoreCityListActivity cities = org.robolectric.Robolectric.buildActivity(StoreCityListActivity.class, pick)
				.setup().visible().get();
		assertTrue(waitFor(cities, "杭州"));
		// The city list shows index letters as rows of their own.
		assertEquals("H", find(cities.getWindow().getDecorView(), "H").getText().toString());
		tapRow(cities, "杭州");
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		// The result carries no data; the store picks up the chosen city from JRData, as checked
		// below.
		shadowOf(store).receiveResult(pick, Activity.RESULT_OK, null);
		assertTrue("the home did not load 杭州's goods", waitFor(store, "西湖龙井明前茶"));
		assertEquals("杭州", JRData.getInstance().getStoreCity().getCityName());
		// the title of 杭州's 本地好物 lists 杭州's goods alone
		find(store.getWindow().getDecorView(), "本地好物").performClick();
		StoreActionListActivity hangzhou = open(StoreActionListActivity.class);
		assertTrue("the theme's goods are missing", waitFor(hangzhou, "西湖龙井明前茶 250g"));
		ListView rows = hangzhou.findViewById(R.id.listview);
		// Rows minus header and footer rows leave exactly the one goods of the new city.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}

	@Test
	public void aFixInACityMissingFromTheCityListLeavesTheStoreOnItsDefaultCity() throws Exception {
		// These properties choose the city the location run reports; they are cleared in finally
		// so later tests do not see them.
		System.setProperty("stub.location.city", "苏州市");
		System.setProperty("stub.location.district", "姑苏区");
		try {
			tapHomeAd("逛逛捡人商铺");
			PlaceHost.run(LocationService.class);
			// Waits until the location run has stored the combined region before opening the
			// store.
			assertTrue(AppHost.runUntil(() -> "苏州市姑苏区".equals(MyApplication.getInstance().getLocationData().getRegion()), 5000));
			StoreActivity store = open(StoreActivity.class);
			assertTrue("no goods of 上海", waitFor(store, "黄浦江夜游船票"));
			// That city is not in the city list, so the title stays on the default city.
			assertEquals("上海", ((ActionbarView) store.findViewById(R.id.actionbar)).getMidTxt());
		} finally {
			System.clearProperty("stub.location.city");
			System.clearProperty("stub.location.district");
		}
	}

	@Test
	public void aThemesTitleListsItsGoodsOrLinksPageByPage() throws Exception {
		IntentUtil.go2Store(from());
		StoreActivity store = open(StoreActivity.class);
		assertTrue(waitFor(store, "周末玩什么"));
		find(store.getWindow().getDecorView(), "周末玩什么").performClick();
		StoreActionListActivity goods = open(StoreActionListActivity.class);
		// scrollTo scrolls the list until the row appears, since the goods may lie below the first
		// screen.
		assertTrue("the theme's goods are missing", scrollTo(goods, "宽窄巷子川菜体验课"));
		assertNotNull(find(goods.getWindow().getDecorView(), "¥ 168"));
		tapRow(goods, "宽窄巷子川菜体验课");
		assertEquals("s5003", started(StoreDetailActivity.class).getStringExtra("actid"));

		find(store.getWindow().getDecorView(), "城市专题").performClick();
		StoreActionListActivity links = open(StoreActionListActivity.class);
		assertTrue("the theme's links are missing", waitFor(links, "杭州茶园指南"));
		tapRow(links, "杭州茶园指南");
		// A link row opens HtmlActivity on a page of the current server, whose url changes from
		// run to run.
		assertEquals(app.server().url() + "/html/theme/tea.html", started(HtmlActivity.class).getStringExtra("url"));
	}

	@Test
	public void searchFindsGoodsByWordAndItsCategoriesListTheirGoods() throws Exception {
		IntentUtil.go2Store(from());
		StoreActivity store = open(StoreActivity.class);
		store.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right).performClick();
		StoreSearchActivity search = open(StoreSearchActivity.class);
		assertTrue("no hot words", waitFor(search, "龙井"));
		assertNotNull("no categories", find(search.getWindow().getDecorView(), "玩乐"));

		search.findViewById(R.id.store_search_enter).performClick();
		// An empty word is refused with a toast and no result screen.
		assertTrue(toasted("想搜点什么?"));
		((EditText) search.findViewById(R.id.store_search_input)).setText("夜游");
		search.findViewById(R.id.store_search_enter).performClick();
		StoreSearchResultActivity result = open(StoreSearchResultActivity.class);
		assertTrue("the search found nothing", waitFor(result, "黄浦江夜游船票"));
		assertNotNull(find(result.getWindow().getDecorView(), "41人收藏"));
		tapRow(result, "黄浦江夜游船票");
		assertEquals("s5001", started(StoreDetailActivity.class).getStringExtra("actid"));

		// A word without goods, opened directly; the result screen shows its tip instead.
		IntentUtil.go2StoreSearchResult(search, "潜水");
		StoreSearchResultActivity none = open(StoreSearchResultActivity.class);
		assertTrue("no tip for a search without goods",
				AppHost.runUntil(() -> none.findViewById(R.id.tip).getVisibility() == View.VISIBLE, 15000));

		tapRow(search, "玩乐");
		StoreSortResultActivity sort = open(StoreSortResultActivity.class);
		assertTrue("the subcategories are missing", waitFor(sort, "同城活动"));
		assertTrue("the category's goods are missing", scrollTo(sort, "外滩城市夜跑"));
		ListView sorted = sort.findViewById(R.id.store_sortresut_listview);
		// The category holds 3 goods once header and footer rows are left out.
		assertEquals(3, sorted.getAdapter().getCount() - sorted.getHeaderViewsCount() - sorted.getFooterViewsCount());
	}

	@Test
	public void aCategoryLoadsItsNextPageAtItsEnd() throws Exception {
		// 玩乐 holds 16 goods: its 3 and 13 more boat trips, one more than a page of 15
		for (int i = 10; i < 23; i++) {
			// JsonParser reads these unquoted keys and single quotes because it parses leniently.
			app.store().list("goods").add(JsonParser.parseString("{goodsId:'s59" + i + "',goodsName:'游船 " + i + "',typeId:'t101'}"));
		}
		IntentUtil.go2Store(from());
		StoreActivity store = open(StoreActivity.class);
		store.findViewById(R.id.actionbar).findViewById(R.id.actionbar_right).performClick();
		StoreSearchActivity search = open(StoreSearchActivity.class);
		assertTrue(waitFor(search, "玩乐"));
		tapRow(search, "玩乐");
		StoreSortResultActivity sort = open(StoreSortResultActivity.class);
		ListView sorted = sort.findViewById(R.id.store_sortresut_listview);
		assertTrue("the category's last goods never came", AppHost.runUntil(() -> {
			// Drags half the list height upward on each poll, until the last added goods shows.
			Hand.drag(sorted, -sorted.getHeight() / 2);
			return Hand.shows(sort, "游船 22");
		}, 15000));
		// Both pages are loaded: 15 + 1 rows, with header and footer rows left out.
		assertEquals(16, sorted.getAdapter().getCount() - sorted.getHeaderViewsCount() - sorted.getFooterViewsCount());
	}

	@Test
	public void aSellersGoodsOpenAsGoodsOrAsEvents() throws Exception {
		IntentUtil.go2UserGoods(from(), "jrwaiter", "客服小二");
		UserGoodsActivity goods = open(UserGoodsActivity.class);
		assertTrue("the seller's goods are missing", waitFor(goods, "外滩城市夜跑"));
		tapRow(goods, "外滩城市夜跑");
		// Goods of this seller open the event detail with the id in "value"; another user's goods
		// open the goods detail with "actid".
		assertEquals("s5004", started(ActionDetailActivity.class).getStringExtra("value"));

		IntentUtil.go2UserGoods(from(), "u1002", "小雨");
		UserGoodsActivity other = open(UserGoodsActivity.class);
		assertTrue(waitFor(other, "西湖龙井明前茶"));
		tapRow(other, "西湖龙井明前茶");
		assertEquals("s5002", started(StoreDetailActivity.class).getStringExtra("actid"));
	}

	@Test
	public void hotGoodsAndCouponListsHandOnTheChosenRow() throws Exception {
		// Builds the view's data from JSON instead of loading it, so the tap on its name is
		// checked on its own.
		RecoData hot = Tools.json2Obj("{recoName:'热门礼物',isSkip:1,showCount:1,goodsTypes:[],recoGoods:["
				+ "{actId:'s5001',actName:'黄浦江夜游船票',price:120,browseCount:320},"
				+ "{actId:'s5002',actName:'西湖龙井明前茶 250g',price:298,browseCount:210}]}", RecoData.class);
		// The view is made with the context from from(), so the screen it starts is queued for
		// open().
		HotGoodsView view = new HotGoodsView(from());
		view.setData(hot);
		view.findViewById(R.id.name).performClick();
		HotGoodsActivity list = open(HotGoodsActivity.class);
		assertTrue("the whole hot list is missing", waitFor(list, "西湖龙井明前茶 250g"));
		tapRow(list, "西湖龙井明前茶 250g");
		assertEquals("s5002", started(StoreDetailActivity.class).getStringExtra("actid"));

		ArrayList<SellTicket> tickets = new ArrayList<>(Arrays.asList(Tools.json2Obj(
				"[{ticketId:'k1',showContent:'满100减10',cutPrice:10},{ticketId:'k2',showContent:'新人立减20',cutPrice:20}]",
				SellTicket[].class)));
		Activity order = from();
		// Opened for a result with request code 11, carrying the two coupons in the "discountlist"
		// extra.
		order.startActivityForResult(new Intent(order, DiscountListActivity.class)
				.putParcelableArrayListExtra("discountlist", tickets), 11);
		DiscountListActivity coupons = open(DiscountListActivity.class);
		assertTrue(waitFor(coupons, "新人立减20"));
		tapRow(coupons, "新人立减20");
		assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
		// Tapping a coupon finishes with RESULT_OK and that SellTicket as the "discount" extra.
		assertEquals("k2", ((SellTicket) shadowOf(coupons).getResultIntent().getParcelableExtra("discount")).getTicketId());
	}
}
