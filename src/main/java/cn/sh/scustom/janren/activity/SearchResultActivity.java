/*
 * Shows search results for keywords passed in the Intent: a stack of section views followed by a
 * paged list of goods. globalSearch rebuilds the container LinearLayout with hostel, post, ad,
 * group, service and strategy sections, then always calls selectGoods for page 1, even after a
 * failure. The first goods page attaches the container as the list header and creates the adapter,
 * and later pages from onGetDown are appended to that adapter. nowPageIndex and allPageNum come
 * from the last goods response and limit paging. showContainer covers a failed first page, so the
 * sections still appear above an empty list.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GlobalSearchRes;
import cn.mirilix.jr.model.SelectGoodsRes;
import cn.mirilix.jr.model.data.PostListNew;
import cn.mirilix.jr.model.data.RecoGoods;
import cn.mirilix.jr.model.data.SearchHostel;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListNewAdapter;
import cn.sh.scustom.janren.adapter.HotGoodsLAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.HostelBookView;
import cn.sh.scustom.janren.view.SearchListView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircle2ActionsListView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BasicActivity {

	private EditText input; // 搜索输入框
	private View cancle; // 取消
	/**
	 * Class name of the calling screen; the input click uses it to decide whether to reopen the
	 * search page.
	 */
	private String from;

	private View tip; // 空白提示
	private NewsPullToRefreshListView_circle scrollview;

	/**
	 * Built in code rather than from the layout; it becomes the list's header view and holds every
	 * result section.
	 */
	private LinearLayout container;

	private View v_loading;

	private String keywords;

	private HotGoodsLAdapter adapter;
	/**
	 * Kept so onActivityResult can pass results to the hostel view; it is only set when the global
	 * search returns a hostel ad of the accepted type.
	 */
	private HostelBookView hostelBookView;

	/**
	 * Page numbers come from the server's goods response; for example, with nowPageIndex 2 and
	 * allPageNum 3, one more pull-up loads page 3, and after that a pull-up shows "已无更多数据!".
	 */
	private int nowPageIndex;
	private int allPageNum;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_searchresult;
	}

	public void initComp() {
		input = (EditText) findViewById(R.id.input);
		cancle = findViewById(R.id.cancle);
		tip = findViewById(R.id.tip);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		v_loading = findViewById(R.id.v_loading);
		scrollview = (NewsPullToRefreshListView_circle) findViewById(R.id.scrollview);
	}

	public void initListener() {
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish(); // 返回上个页面
			}
		});

		input.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the input returns to the search screen: from any other screen, the
				// search page is opened first, and this screen closes either way.
				if (!SearchActivity.class.getName().equals(from)) { // 除搜索页都返回搜索页
					IntentUtil.go2SearchFromMain(context);
				}
				finish(); // 返回上个页面
			}
		});

		scrollview.setOnRefreshListener(new ImpCircle2ActionsListView() {

			@Override
			public void onRefresh() {
				// Pull-down does not reload; it only ends the refresh animation.
				scrollview.onRefreshComplete();
			}

			@Override
			public void onGetDown() {
				if (nowPageIndex < allPageNum) {
					selectGoods(keywords, nowPageIndex + 1);
				} else {
					ToastUtil.toastShow(context, "已无更多数据!");
					scrollview.onRefreshComplete();
				}
			}

			@Override
			public void onFreshComplate() {
			}

			@Override
			public void move2Up() {
			}
		});

		scrollview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The container is a header row, so positions are shifted by the header count;
					// with one header, position 1 maps to goods item 0. Any exception from this
					// lookup or navigation is caught and printed.
					RecoGoods item = adapter.getItem(position - scrollview.getHeaderViewsCount());
					IntentUtil.go2StoreDetailOri(context, item.getActId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void initData() {
		from = getIntent().getStringExtra("from");
		keywords = getIntent().getStringExtra("keyWords");
		input.setText(keywords);
		input.setSelection(keywords.length());

		globalSearch(keywords);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 22 is forwarded without checking resultCode; code 23 needs RESULT_OK. Both need a
		// non-null hostelBookView.
		if ((22 == requestCode || 23 == requestCode && resultCode == Activity.RESULT_OK) && hostelBookView != null) {
			hostelBookView.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 全局搜索 */
	private void globalSearch(final String key) {
		JRHTTPAPIService.globalSearch(key, new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				// Even when the global search fails, the goods list still loads, with the
				// container emptied.
				container.removeAllViews();
				selectGoods(key, 1);
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				// Cleared before rebuilding so a repeated search does not stack duplicate
				// sections.
				container.removeAllViews();

				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						GlobalSearchRes res = (GlobalSearchRes) ress;
						if (res.getHotelAd() != null) {
							SearchHostel hotelAd = res.getHotelAd();
							if (hotelAd != null && hotelAd.getActType() == 102) {
								hostelBookView = new HostelBookView(context);
								hostelBookView.setHostel(hotelAd.getData());
								hostelBookView.setActivity(activity);
								container.addView(hostelBookView);
							}
						}

						if (res.getPostList() != null && !res.getPostList().isEmpty()) {
							SearchListView postView = new SearchListView(context);
							postView.setPostList(res.getPostList(), key);
							postView.setPlaceObject(res.getPlaceObject());
							container.addView(postView);
						}

						if (res.getAd() != null) {
							// The ad is wrapped in a one-item post list so the home feed adapter
							// can build its row, which is then added as a plain child of the
							// container.
							HomeListNewAdapter adapter = new HomeListNewAdapter(activity);

							List<PostListNew> posts = new ArrayList<PostListNew>();
							PostListNew post = new PostListNew();
							post.setActSup(res.getAd().getData());
							post.setActType(res.getAd().getActType());
							posts.add(post);
							adapter.setPosts(posts);

							View view = adapter.getView(0, null, null);
							container.addView(view);
						}

						if (res.getGroupList() != null && !res.getGroupList().isEmpty()) {
							SearchListView groupView = new SearchListView(context);
							groupView.setGroupList(res.getGroupList(), key);
							container.addView(groupView);
						}

						if (res.getServiceList() != null && !res.getServiceList().isEmpty()) {
							SearchListView serviceView = new SearchListView(context);
							serviceView.setServiceList(res.getServiceList(), key, res.getDestinationId());
							container.addView(serviceView);
						}

						if (res.getStraList() != null && !res.getStraList().isEmpty()) {
							SearchListView straView = new SearchListView(context);
							straView.setStraList(res.getStraList());
							container.addView(straView);
						}

					} else {
						ToastUtil.toastShow(context, "错误码:" + ress.getStatusCode());
					}
				}

				// Runs after every response, including error codes and unsuccessful results, so
				// selectGoods always decides the final list and tip state.
				selectGoods(key, 1);
			}
		});
	}

	/** 搜索商品 */
	private void selectGoods(String key, final int page) {
		JRHTTPAPIService.selectGoods(key, page, new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				// On failure of page 1, showContainer still attaches whatever sections
				// globalSearch built.
				if (page == 1) showContainer();
				v_loading.setVisibility(View.GONE);
				// The empty tip shows only when no section or goods header was added.
				if (container.getChildCount() > 0) tip.setVisibility(View.GONE);
				else tip.setVisibility(View.VISIBLE);

				scrollview.onRefreshComplete();
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {

				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						SelectGoodsRes res = (SelectGoodsRes) ress;
						// A null list becomes empty so page bookkeeping and the adapter still run.
						if (res.getList() == null) res.setList(new ArrayList<RecoGoods>());
						if (res.getList() != null) {
							nowPageIndex = res.getNowPageIndex();
							allPageNum = res.getAllPageNum();

							// The goods heading from view_searchgridview is added only when the
							// first page reports at least one page of goods.
							if (nowPageIndex == 1 && res.getAllPageNum() > 0) {
								View goodsView = View.inflate(context, R.layout.view_searchgridview, null);
								container.addView(goodsView);
							}
							// Page 1 creates the adapter and attaches the container as header
							// before setting the adapter; later pages append to the existing
							// adapter's list.
							if (nowPageIndex <= 1) {
								adapter = new HotGoodsLAdapter(context, res.getList(), 0);
								scrollview.addHeaderView(container, null, false);
								scrollview.setAdapter(adapter);
							} else if (nowPageIndex > 1) {
								adapter.getRecoGoods().addAll(res.getList());
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						ToastUtil.toastShow(context, "错误码:" + ress.getStatusCode());
					}
				}

				v_loading.setVisibility(View.GONE);
				if (container.getChildCount() > 0) tip.setVisibility(View.GONE);
				else tip.setVisibility(View.VISIBLE);

				// After a successful page 1 the adapter exists, so showContainer does nothing and
				// the header is not attached a second time.
				if (page == 1) showContainer();
				scrollview.onRefreshComplete();
			}
		});
	}

	/** Attaches container as header with an empty goods list if page 1 did not do so. */
	private void showContainer() {
		// A non-null adapter means the header was already attached, so this check keeps the
		// container from being added twice.
		if (adapter == null) {
			adapter = new HotGoodsLAdapter(context, new ArrayList<RecoGoods>(), 0);
			scrollview.addHeaderView(container, null, false);
			scrollview.setAdapter(adapter);
		}
	}

}
