/*
 * Shows a destination's posts page by page. getPostList is the only loader: it asks
 * JRHTTPAPIService for one page, and on a success status it either replaces the list (when the
 * server reports page 1) or appends to it. It also stores the page index and the total page count,
 * which load-more checks. The isRuning flag drops a request while another is in flight, and both
 * callback paths clear it and end the list's refresh state. Tapping a post sends a
 * "finishPostDetailActivity" broadcast and then opens that post's detail.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetPostListRes;
import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.ArrayList;

public class DestinationPostListActivity extends BasicActivity {
	private NewsPullToRefreshListView_circle listView;
	private HomeListAdapter adapter;
	private ActionbarView actionbarView;
	private String destinationId;
	private NullView nullView;
	/**
	 * This holds the page index from the last successful response, not the page that was
	 * requested. It starts at 1.
	 */
	private int pageIndex = 1;
	private int totalPage;
	private String keyWords;
	/**
	 * This is true from when a request is sent until either callback runs. While it is set,
	 * getPostList does nothing.
	 */
	private boolean isRuning = false;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_destination_post;
	}

	@Override
	protected void initComp() {
		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.destination_post_listview);
		listView.setFooterHeight(getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
		listView.setBottomEnable(true);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		adapter = new HomeListAdapter(this, new ArrayList<HomeListData>());
		nullView = new NullView(context);
		nullView.setNullTip("暂无数据!");
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				getPostList(1, destinationId);
			}

			@Override
			public void onGetDown() {
				// With pageIndex 2 and totalPage 3, page 3 is requested. Once pageIndex reaches
				// totalPage, bottom loading is turned off instead. Before the first response
				// totalPage is 0, so the else branch runs.
				if (pageIndex < totalPage)
					getPostList(pageIndex + 1, destinationId);
				else {
					listView.setBottomEnable(false);
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onFreshComplate() {
				listView.removeHeaderView(nullView);
				if (adapter == null || adapter.getCount() <= 0)
					listView.addHeaderView(nullView, null, false);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sendBroadcast(new Intent("finishPostDetailActivity"));
				// Header views are subtracted from the tapped position to index the adapter's post
				// list.
				IntentUtil.go2PostDetail(context, ObjectConver.homePost2ListPost(adapter.getPosts().get(position-listView.getHeaderViewsCount()).getData()));
			}
		});
	}

	@Override
	protected void initData() {
		destinationId = getIntent().getStringExtra("destinationid");//目的地ID
		String str_title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(str_title))
			actionbarView.setMidTxt(str_title);
		listView.forceFresh();
		getPostList(1, destinationId);
	}

	private void getPostList(int pi, String dId) {
		// A call made while another request is running is dropped, not queued, so a refresh
		// started then has no effect.
		if (!isRuning) {
			isRuning = true;
			JRHTTPAPIService.getPostList(pi, dId, new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
					ToastUtil.toastShow(context, getString(R.string.error_net));
					isRuning = false;
					listView.onRefreshComplete();
				}
				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
					if (isSuccess) {
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							GetPostListRes res = (GetPostListRes) ress;
							pageIndex = res.getPageIndex();
							totalPage = res.getTotalPage();
							// Page 1 clears the old posts and turns bottom loading back on, since
							// onGetDown may have turned it off after the last page.
							if (pageIndex == 1) {
								adapter.getPosts().clear();
								listView.setBottomEnable(true);
							}
							adapter.getPosts().addAll(res.getPosts());
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context, getString(R.string.error_net));
					}
					// The flag is cleared and the refresh ended for every response, whether it was
					// a success status, an error status or a failed request.
					isRuning = false;
					listView.onRefreshComplete();
				}
			});
		}
	}

}
