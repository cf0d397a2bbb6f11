/*
 * Lists a group's posts with pull-to-refresh and paging. getInstance stores the group id under
 * "value". Refresh reloads page 1, and scrolling down loads the next page while pageIndex is below
 * totalPage. The running flag drops requests while one is pending. A response for page 1 replaces
 * the posts and later pages are appended. Tapping a post converts it to DyInfo, stores it in
 * MyApplication and opens the detail activity.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.mirilix.jr.model.DyListRes;
import cn.mirilix.jr.model.data.DyInfo;
import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.GroupDongTaiDetailActivity;
import cn.sh.scustom.janren.adapter.HomeListAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.ArrayList;

public class GroupDongTaiFragment extends BasicFragment {
	private NewsPullToRefreshListView_circle listView;
	private HomeListAdapter adapter;
	private NullView nullData;
	private MyApplication app;
	private String groupId;
	/**
	 * True while a getDyList request is pending; both callbacks reset it.
	 */
	private boolean running;

	/**
	 * pageIndex and totalPage are taken from each successful response, not from the page that was
	 * requested.
	 */
	private int pageIndex = 1;
	private int totalPage;

	private LinearLayout loadinglayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		groupId = getArguments().getString("value");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getFragmentLayoutId() {
		// app is assigned here, during layout setup, so it is set before any item click uses it.
		app = MyApplication.getInstance();
		return R.layout.fragment_group_dongtai;
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item positions include header views, so the header count is subtracted; with one
				// header, position 1 maps to the first post. An out-of-range position or
				// conversion error is caught and only logged.
				try {
					DyInfo dy = ObjectConver
							.HomePost2DyInfo(adapter.getPosts()
									.get(position - listView.getHeaderViewsCount()).getData());
					app.setDyInfo(dy);
					startActivity(new Intent(activity, GroupDongTaiDetailActivity.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				getDyList(1);
			}

			@Override
			public void onGetDown() {
				// For example, with pageIndex 2 and totalPage 3 this loads page 3; at page 3
				// nothing is requested.
				if (pageIndex < totalPage) {
					getDyList(pageIndex + 1);
				}
			}

			@Override
			public void onFreshComplate() {
				listView.removeHeaderView(nullData);
				// The empty-state header appears only when no posts are loaded, and is not
				// selectable.
				if (adapter == null || adapter.getCount() <= 0) {
					listView.addHeaderView(nullData, null, false);
				}
			}
		});
	}

	@Override
	protected void initData() {
		adapter = new HomeListAdapter(activity, new ArrayList<HomeListData>());
		listView.setAdapter(adapter);
		listView.iniList();
	}

	@Override
	protected void initComp() {
		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.frg_groupdongtai_listview);
		loadinglayout = (LinearLayout) findViewById(R.id.frg_groupdongtai_loading);
		nullData = new NullView(context);
		nullData.setNullTip("暂无动态!");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 3 with RESULT_OK runs iniList again.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			listView.iniList();
		}
	}

	private void getDyList(final int page) {
		if (!running) {
			running = true;
			JRHTTPAPIService.getDyList(groupId, page, new JrhttpRes() {
				@Override
				public void responseResult(boolean isSuccess, String reqUrl,
						BasicRes ress) {
					listView.setVisibility(View.VISIBLE);
					loadinglayout.setVisibility(View.GONE);
					if (isSuccess) {
						// An unsuccessful response or a status other than STATUS_2000 leaves the
						// posts and paging unchanged, but still ends the refresh.
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							DyListRes res = (DyListRes) ress;
							pageIndex = res.getPageIndex();
							totalPage = res.getTotalPage();
							// Clearing on page 1 makes a refresh replace the list instead of
							// appending duplicates.
							if (pageIndex == 1) {
								adapter.getPosts().clear();
							}
							adapter.getPosts().addAll(res.getDys());
							adapter.notifyDataSetChanged();
						}
					}
					// running is reset in both callbacks; if it stayed true, no further page could
					// load.
					running = false;
					loadinglayout.setVisibility(View.GONE);
					listView.onRefreshComplete();
				}

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo,
						String strMsg, String className) {
					running = false;
					listView.onRefreshComplete();
					listView.setVisibility(View.VISIBLE);
					loadinglayout.setVisibility(View.GONE);
				}
			});
		}
	}

	public static GroupDongTaiFragment getInstance(String gid) {
		GroupDongTaiFragment fragment = new GroupDongTaiFragment();
		Bundle bundle = new Bundle();
		bundle.putString("value", gid);
		fragment.setArguments(bundle);
		return fragment;
	}

}
