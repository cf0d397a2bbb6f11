/*
 * Shows the store home screen for one city: a title bar, a header column of theme views and a list
 * of recommended goods. initData and the pull-to-refresh handler read the stored store city, or
 * JRData.defaultStoreCity when none is stored, and pass its name to homePage. homePage requests
 * the page and hands the response to dataFresh. dataFresh rebuilds the single header layout in
 * place and installs a fresh StoreRecoGoodsAdapter, whose nextPage runs when the list is pulled at
 * the bottom. Picking a city in the title returns through onActivityResult and reloads with
 * isNewPlace set, so a failed load for that city empties the screen instead of keeping the
 * previous goods.
 */
package cn.sh.scustom.janren.fragment.scroll;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.HomePageRes;
import cn.mirilix.jr.model.data.ChooseCity;
import cn.mirilix.jr.model.data.DynamicTheme;
import cn.mirilix.jr.model.data.HomeTheme;
import cn.mirilix.jr.model.data.StoreGoodsType;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.StoreCityListActivity;
import cn.sh.scustom.janren.adapter.StoreRecoGoodsAdapter;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.CoolThemeView;
import cn.sh.scustom.janren.view.StoreActionThemeView;
import cn.sh.scustom.janren.view.StoreTypeThemeView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ScrollViewContainer;

import java.util.List;

public class StoreFragment extends BasicFragment {

	private ScrollViewContainer scrollViewContainer;
	private NewsPullToRefreshListView_circle listview;
	private StoreRecoGoodsAdapter adapter;
	private ActionbarView actionbarView;
	private View loading;
	/**
	 * One vertical container, added once as a list header; dataFresh clears and refills it on
	 * every load, so repeated loads never stack headers.
	 */
	private LinearLayout headView;

	public static StoreFragment getInstance() {
		StoreFragment fragment = new StoreFragment();
		return fragment;
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_store;
	}

	@Override
	protected void initComp() {
		loading = findViewById(R.id.loading);
		scrollViewContainer = (ScrollViewContainer) findViewById(R.id.container);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
		// Moving the container up or down is switched off here, and this fragment never turns it
		// back on.
		scrollViewContainer.setMove2DownAble(false);
		scrollViewContainer.setMove2UpAble(false);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		actionbarView.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtil.go2OriStoreSearch(context);
			}
		});
		// The city in the title opens the city list; a new city comes back as request code 3.
		actionbarView.setMidOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(context, StoreCityListActivity.class), 3);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Header views take the first list positions, so the tap position is shifted back
				// by their count: with one header, position 3 maps to adapter item 2. Only items
				// with a non-empty goods id open the detail screen.
				StoreGoodsType item = adapter.getItem(position
						- listview.getHeaderViewsCount());
				if (item != null) {
					if (!TextUtils.isEmpty(item.getGoodsId())) {
						IntentUtil.go2StoreDetailOri(context,
								item.getGoodsId());
					}
				}
			}
		});
		listview.setOnRefreshListener(new NewsRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh reloads with isNewPlace false, so a failed refresh leaves the current
				// header and goods on screen.
				ChooseCity city = JRData.getInstance().getStoreCity();
				if (city == null) {
					city = JRData.defaultStoreCity;
				}
				homePage(false, city.getCityName());
			}

			@Override
			public void onGetDown() {
				// adapter stays null until the first response reaches dataFresh, so a bottom pull
				// before then does nothing.
				if (adapter != null) {
					adapter.nextPage();
				}
			}

			@Override
			public void onFreshComplate() {

			}
		});
	}

	@Override
	protected void initData() {
		ChooseCity city = JRData.getInstance().getStoreCity();
		if (city == null) {
			city = JRData.defaultStoreCity;
		}
		homePage(false, city.getCityName());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The new city is read back from JRData; the result intent itself is ignored.
		if (requestCode == 3 && Activity.RESULT_OK == resultCode) {
			ChooseCity city = JRData.getInstance().getStoreCity();
			if (city == null) {
				city = JRData.defaultStoreCity;
			}
			homePage(true, city.getCityName());
		}
	}

	/**
	 * The title shows the city before the request is sent. Every outcome hides the loading view
	 * and ends the list's refresh indicator. When isNewPlace is true, a failure or an unsuccessful
	 * response replaces the content with an empty HomePageRes and shows a toast.
	 */
	private void homePage(final boolean isNewPlace, String city) {
		actionbarView.setMidTxt(city);
		JRHTTPAPIService.homePage(city, new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
			                                   String strMsg, String className) {
				loading.setVisibility(View.GONE);
				if (isNewPlace) {
					dataFresh(new HomePageRes());
					ToastUtil.toastShow(context, "该城市暂无商品");
				}
				listview.onRefreshComplete();
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
			                           BasicRes res) {
				loading.setVisibility(View.GONE);
				if (isSuccess) {
					HomePageRes ress = (HomePageRes) res;
					dataFresh(ress);
				} else {
					if (isNewPlace) {
						dataFresh(new HomePageRes());
						ToastUtil.toastShow(context, "该城市暂无商品");
					}
				}
				listview.onRefreshComplete();
			}
		});
	}

	/**
	 * Builds the header from top to bottom. First come the home theme and a 10dp spacer, then one
	 * view and one spacer per dynamic theme, then a closing spacer and the recommend heading. The
	 * goods come last through a new adapter.
	 */
	private void dataFresh(HomePageRes ress) {
		if (headView == null) {
			headView = new LinearLayout(context);
			headView.setOrientation(LinearLayout.VERTICAL);
			// Passing isSelectable false keeps taps on the header area from reaching the item
			// click listener.
			listview.addHeaderView(headView, null, false);
		}
		headView.removeAllViews();
		HomeTheme homeTheme = ress.getHomeTheme();
		if (homeTheme != null) {
			// A missing spacer dimension is caught and printed; the theme view added just before
			// it stays without its spacer.
			try {
				CoolThemeView coolThemeView = new CoolThemeView(
						context);
				coolThemeView.setHomeTheme(homeTheme);
				headView.addView(coolThemeView);
				View v = new View(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelOffset(R.dimen.space_10dp));
				headView.addView(v, lp);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		if (ress.getDynamicThemes() != null
				&& ress.getDynamicThemes().size() > 0) {
			List<DynamicTheme> dynamicThemes = ress
					.getDynamicThemes();
			for (DynamicTheme dynamicTheme : dynamicThemes) {
				if (dynamicTheme.getData() != null
						&& dynamicTheme.getData().size() > 0) {
					// Type 1 becomes a StoreActionThemeView and type 2 a StoreTypeThemeView. Other
					// types, and themes with empty data, add no view but still get the spacer
					// below.
					if (dynamicTheme.getType() == 1) {
						StoreActionThemeView storeActionThemeView = new StoreActionThemeView(
								context);
						storeActionThemeView.setDynamicTheme(dynamicTheme);
						headView.addView(storeActionThemeView);
					} else if (dynamicTheme.getType() == 2) {
						StoreTypeThemeView view = new StoreTypeThemeView(
								context);
						view.setDynamicTheme(dynamicTheme);
						headView.addView(view);
					}
				}
				View v = new View(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						DisplayUtil.getDimenSize(context, R.dimen.space_10dp));
				headView.addView(v, lp);
			}
			View v = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					context.getResources().getDimensionPixelOffset(R.dimen.space_10dp));
			headView.addView(v, lp);
		}
		View head = View.inflate(context, R.layout.view_recommandhead, null);
		headView.addView(head);
		if (ress.getRecoGoods() != null
				&& ress.getRecoGoods().getGoods() != null
				&& ress.getRecoGoods().getGoods() != null && ress.getRecoGoods().getGoods()
				.size() != 0) {
			// With at least one recommended item the adapter starts from that data; otherwise the
			// no-data constructor is used. Setting it drops the previous adapter and everything it
			// had loaded.
			adapter = new StoreRecoGoodsAdapter(context,
					ress.getRecoGoods());
		} else {
			adapter = new StoreRecoGoodsAdapter(context);

		}
		listview.setAdapter(adapter);

	}

}
