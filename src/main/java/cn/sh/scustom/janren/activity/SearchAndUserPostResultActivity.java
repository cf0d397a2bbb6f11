/*
 * Shows a pull-to-refresh list of posts whose source is picked by the "from" intent extra: one
 * user's posts, an advanced search, a keyword search, a destination's post list, or a list passed
 * in ready-made. initData reads the extras, attaches either a PostAdapter or a HomeListAdapter,
 * and loads page 1. The refresh listener reloads page 1 through the same dispatch, and load-more
 * asks for pageIndex + 1. Each response callback stores the server's page numbers in pageIndex and
 * totalPage, clears the list when page 1 arrives, appends the new posts, and then clears isRuning
 * and hides the loading layout.
 */
package cn.sh.scustom.janren.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.AdvancedSearchRes;
import cn.mirilix.jr.model.GetPostListRes;
import cn.mirilix.jr.model.GlobalSearchForPostRes;
import cn.mirilix.jr.model.PersonPostListRes;
import cn.mirilix.jr.model.data.HomeListData;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HomeListAdapter;
import cn.sh.scustom.janren.adapter.PostAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.ArrayList;

public class SearchAndUserPostResultActivity extends BasicActivity {
	private NewsPullToRefreshListView_circle listView;
	private ActionbarView actionbarView;
	private String userId;
	/**
	 * Last page number the server reported; it starts at 1 so that the first advanced search,
	 * which passes this field, asks for page 1.
	 */
	private int pageIndex = 1;
	/**
	 * Page count from the last successful response; it stays 0 until one arrives, so load-more
	 * then finds 1 < 0 false and shows "no more data".
	 */
	private int totalPage;
	private PostAdapter adapter;
	/**
	 * Compared with the full class name of HomePageActivity or AdvancedSearchActivity, but with
	 * the simple name of SearchResultActivity; "35" means the posts arrive in the intent instead
	 * of over the network.
	 */
	private String from;
	private String keyWords;
	/**
	 * Set while a request from getPostList, advancedSearch or searchPost is in flight; those three
	 * skip any new call while it is true, and every callback resets it.
	 */
	private boolean isRuning = false;
	private ArrayList<ListPost> posts;
	private String sDate;
	private String eDate;
	private String sex;
	private int days;
	private String userName;
	private String destinationId;
	private LinearLayout loadingLayout;
	/**
	 * Used only for a destination search (non-empty destinationId); every other mode fills
	 * "adapter" instead.
	 */
	private HomeListAdapter homeListAdapter;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_searchresult_post;
	}

	@Override
	public void initComp() {
		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.searchresult_post_listview);
		listView.setFooterHeight(getResources().getDimensionPixelSize(R.dimen.listview_bottom_circle));
		listView.setBottomEnable(true);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		loadingLayout = (LinearLayout) findViewById(R.id.searchresult_post_loading);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down always reloads page 1 from the same source initData picked; the
				// passed-in "35" list has no source, so the refresh is just closed.
				if (SearchResultActivity.class.getSimpleName().equals(from)) {
					//请求搜索结果
					if (TextUtils.isEmpty(destinationId)) {
						searchPost(1, keyWords);
					} else {
						getPostList(1, destinationId);
					}
				} else if (from.equals(HomePageActivity.class.getName())) {
					personPostList(1);
				} else if (from.equals(AdvancedSearchActivity.class.getName())) {
					advancedSearch(keyWords, 1, days, sDate, eDate, sex);
				} else {
					listView.onRefreshComplete();
				}

			}

			@Override
			public void onFreshComplate() {
			}

			@Override
			public void onGetDown() {
				// Example: after a response with pageIndex 2 and totalPage 3, this asks for page
				// 3; once page 3 arrives, 3 < 3 fails and the toast appears.
				if (pageIndex < totalPage) {
					if (SearchResultActivity.class.getSimpleName().equals(from)) {
						//请求搜索结果
						if (TextUtils.isEmpty(destinationId)) {
							searchPost(pageIndex + 1, keyWords);
						} else {
							getPostList(pageIndex + 1, destinationId);
						}
					} else if (from.equals(HomePageActivity.class.getName())) {
						personPostList(pageIndex + 1);
					} else if (from.equals(AdvancedSearchActivity.class.getName())) {
						advancedSearch(keyWords, pageIndex + 1, days, sDate, eDate, sex);
					}
				} else {
					ToastUtil.toastShow(context, "已无更多数据!");
					listView.onRefreshComplete();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	@Override
	public void initData() {
		// The extras read below must match the ones the launching screen puts in, because each
		// branch reads a different set.
		from = getIntent().getStringExtra("from");
		if (HomePageActivity.class.getName().equals(from)) {
			userId = getIntent().getStringExtra("userId");
			userName = getIntent().getStringExtra("userName");
			actionbarView.setMidTxt(userName + "的捡人");
			adapter = new PostAdapter(this);
			listView.setAdapter(adapter);
			personPostList(1);
		} else if ("35".equals(from)) {
			// The list arrives serialized in the intent, so no request is made; the loading view
			// is hidden and the posts are shown at once.
			posts = (ArrayList<ListPost>) getIntent().getSerializableExtra("postList");
			loadingLayout.setVisibility(View.GONE);
			listView.onRefreshComplete();
			listView.setVisibility(View.VISIBLE);
			adapter = new PostAdapter(this);
			listView.setAdapter(adapter);
			adapter.getPosts().addAll(posts);
			adapter.notifyDataSetChanged();
		} else if (AdvancedSearchActivity.class.getName().equals(from)) {
			keyWords = getIntent().getStringExtra("keyWords");
			sDate = getIntent().getStringExtra("sDate");
			eDate = getIntent().getStringExtra("eDate");
			sex = getIntent().getStringExtra("sex");
			// Defaults to 0 when the launcher put no "days" extra.
			days = getIntent().getIntExtra("days", 0);
			adapter = new PostAdapter(this);
			listView.setAdapter(adapter);
			advancedSearch(keyWords, pageIndex, days, sDate, eDate, sex);
		} else if (SearchResultActivity.class.getSimpleName().equals(from)) {
			keyWords = getIntent().getStringExtra("keyWords");
			destinationId = getIntent().getStringExtra("destinationId");
			actionbarView.setMidTxt(keyWords + "的捡人");
			// An empty or null destinationId means a keyword search shown through PostAdapter;
			// otherwise the destination's list needs HomeListAdapter, whose constructor gets an
			// empty list to fill.
			if (TextUtils.isEmpty(destinationId)) {
				adapter = new PostAdapter(this);
				listView.setAdapter(adapter);
				searchPost(1, keyWords);
			} else {
				homeListAdapter = new HomeListAdapter(this, new ArrayList<HomeListData>());
				listView.setAdapter(homeListAdapter);
				getPostList(1, destinationId);
			}
		}
	}

	/**
	 * 按目的地获取捡人列表
	 */
	private void getPostList(final int pi, String dId) {
		// Returns without doing anything while another request is running, so a pull that lands
		// during a load gets no request of its own.
		if (!isRuning) {
			isRuning = true;
			JRHTTPAPIService.getPostList(pi, dId, new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
					ToastUtil.toastShow(context, getString(R.string.error_net));
					isRuning = false;
					listView.onRefreshComplete();
					loadingLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}

				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
					if (isSuccess) {
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							GetPostListRes res = (GetPostListRes) ress;
							// The page numbers come from the response, not from the pi argument,
							// so the load-more test always uses what the server reports.
							pageIndex = res.getPageIndex();
							totalPage = res.getTotalPage();
							// Page 1 replaces the list so a refresh does not duplicate rows; later
							// pages are appended below it.
							if (pageIndex == 1){
								homeListAdapter.getPosts().clear();
							}
							homeListAdapter.getPosts().addAll(res.getPosts());
							homeListAdapter.notifyDataSetChanged();
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context, getString(R.string.error_net));
					}
					// These run on every outcome: success, error status or unsuccessful response,
					// so the guard and the refresh indicator are always reset.
					isRuning = false;
					listView.onRefreshComplete();
					loadingLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			});
		}

	}

	/**
	 * 高级搜索
	 */
	private void advancedSearch(String keywords, final int pageindex, int days,
			String startTime, String endTime, String sex) {
		if (!isRuning) {
			isRuning = true;
			JRHTTPAPIService.advancedSearch(keywords, pageindex, days, startTime, endTime, sex, new JrhttpRes() {
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
					ToastUtil.toastShow(context, getString(R.string.error_net));
					isRuning = false;
					listView.onRefreshComplete();
					loadingLayout.setVisibility(View.GONE);
				}

				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
					if (isSuccess) {
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							AdvancedSearchRes res = (AdvancedSearchRes) ress;
							listView.setVisibility(View.VISIBLE);
							totalPage = res.getTotalPage();
							pageIndex = res.getPageIndex();
							// Same page-1 rule as the other loaders, applied to "adapter" instead
							// of homeListAdapter.
							if (pageIndex == 1){
								adapter.getPosts().clear();
							}
							adapter.getPosts().addAll(res.getPosts());
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context, getString(R.string.error_net));
					}
					isRuning = false;
					loadingLayout.setVisibility(View.GONE);
					listView.onRefreshComplete();
				}
			});
		}
	}

	/**
	 * Unlike the other loaders it neither checks nor sets isRuning, so it sends its request even
	 * while another load is in flight; its callbacks still clear the flag.
	 */
	private void personPostList(final int pi) {
		JRHTTPAPIService.personPostList(userId, pi, new JrhttpRes() {
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						PersonPostListRes res = (PersonPostListRes) ress;
						listView.setVisibility(View.VISIBLE);
						totalPage = res.getTotalPage();
						// Example: a response with pageIndex 1 and totalPage 4 clears the list,
						// shows page 1, and allows three more load-more requests.
						pageIndex = res.getPageIndex();
						if (pageIndex == 1){
							adapter.getPosts().clear();
						}
						adapter.getPosts().addAll(res.getPosts());
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				} else {
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}
				isRuning = false;
				loadingLayout.setVisibility(View.GONE);
				listView.onRefreshComplete();
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
				isRuning = false;
				loadingLayout.setVisibility(View.GONE);
				listView.onRefreshComplete();
			}
		});
	}

	public void searchPost(final int pi, final String key) {
		if (!isRuning) {
			isRuning = true;
			// Stores the term so later refresh and load-more calls search for the same words.
			keyWords = key;
			JRHTTPAPIService.globalSearchForPost(key, pi, new JrhttpRes() {
				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
					if (isSuccess) {
						if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							GlobalSearchForPostRes res = (GlobalSearchForPostRes) ress;
							// An empty or null result only shows a toast; the current rows,
							// pageIndex and totalPage are left unchanged.
							if (res.getPosts() != null && res.getPosts().size() > 0) {
								listView.setVisibility(View.VISIBLE);
								totalPage = res.getTotalPage();
								pageIndex = res.getPageIndex();
								if (pageIndex == 1){
									adapter.getPosts().clear();
								}
								adapter.getPosts().addAll(res.getPosts());
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.toastShow(context, "没有搜索到相关的捡人数据");
							}
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}
					} else {
						ToastUtil.toastShow(context, getString(R.string.error_net));
					}
					isRuning = false;
					loadingLayout.setVisibility(View.GONE);
					listView.onRefreshComplete();
					// The list is made visible on every outcome, so an empty result still replaces
					// the loading view.
					listView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
					isRuning = false;
					listView.onRefreshComplete();
					loadingLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}
			});
		}
	}
}
