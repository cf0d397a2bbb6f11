/*
 * Shows one channel's posts in a pull-to-refresh list. Pages are loaded through
 * JRHTTPAPIService.getChannelPostList and fed into a HomeListNewAdapter. initData builds the
 * adapter and posts two delayed tasks on the handler: at 100 ms it restores a cached first page
 * from SharedPreferences, and at 300 ms it loads page 1 from the network, so cached posts can
 * appear before live ones replace them. Pull-down and move-to-top reload page 1, reaching the
 * footer requests the next page, and listPostShow either replaces the list (page 1) or appends to
 * it. The isRunning flag allows one request at a time, one channel id is gated on login and
 * verification state, and a login broadcast receiver rebuilds the list when that state changes.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.model.data.City;
import cn.mirilix.jr.model.data.PostListNew;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.CacheFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.NewPostActivity;
import cn.sh.scustom.janren.adapter.HomeListNewAdapter;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.data.LocationData;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.channel.bean.ChannelItem;
import cn.sh.scustom.janren.task.LocationService;
import cn.sh.scustom.janren.tools.Base64;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.HostelBookView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircle2ActionsListView;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircleListViewCallback;

import java.util.List;

public class JianRenItemFragment extends CacheFragment {

	private ChannelItem channelItem;
	private NewsPullToRefreshListView_circle listView;
	private View nullView, newPost, loading, fresh;
	private HomeListNewAdapter adapter; // 详细内容展现adapter
	private LoginBroadcastReceiver br;
	/**
	 * isRunning is true while a list request is outstanding. isCacheData lets initCache do its
	 * work at most once. isFreshData turns true after the first network reply or failure, and from
	 * then on it suppresses the cache load and freshFromOther.
	 */
	private boolean isRunning = false, isCacheData, isFreshData;
	private Runnable cache = new Runnable() {
		public void run() {
			initCache();
		};
	};
	private HostelBookView bookView;
	private Handler hander = new Handler();
	private Runnable postListTask = new Runnable() {
		public void run() {
			postList(1);
		}
	};
	private ImpCircleListViewCallback impCircleListViewCallback;

	/**
	 * The channel travels in the argument bundle under "value", so onCreate can read it back when
	 * the fragment is recreated.
	 */
	public static JianRenItemFragment getInstance(ChannelItem channelItem) {
		JianRenItemFragment currentFragment = new JianRenItemFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("value", channelItem);
		currentFragment.setArguments(bundle);
		return currentFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// channelItem is set before super.onCreate is called, so base-class code run from there
		// already sees it.
		channelItem = (ChannelItem) getArguments().getSerializable("value");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Besides returning the layout, for the tg0014 channel this registers a receiver that
	 * re-initialises the list on a logout action or on a successful login. onDestroy unregisters
	 * it.
	 */
	@Override
	protected int getFragmentLayoutId() {
		if (channelItem != null && "tg0014".equals(channelItem.getId())) {
			br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {

				@Override
				public void toRegister() {

				}

				@Override
				public void receiveAction(Intent intent) {
					String action = intent.getAction();
					if ("logout".equals(action)) {
						if (listView != null) {
							listView.iniList();
						}
					}
				}

				@Override
				public void loginSuccess() {
					if (listView != null) {
						listView.iniList();
					}
				}

				@Override
				public void loginFaild(String errMsg) {
				}
			});
			br.addAction("logout");
			br.register(context);
		}
		return R.layout.fragment_jianren_item;
	}

	@Override
	protected void initComp() {
		fresh = findViewById(R.id.frg_jianrenlist_post_near);
		newPost = findViewById(R.id.frg_jianrenlist_post_send);
		nullView = findViewById(R.id.nullview);
		loading = findViewById(R.id.loading);
		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.test_lv);
		listView.setEmptyView(LayoutInflater.from(context).inflate(
				R.layout.view_listviewempty, null, true));
		listView.setIsFootVisible(true);
		// Only the tg0001 channel gets a HostelBookView. Elsewhere bookView stays null, which
		// initData and onActivityResult check for before using it.
		if ("tg0001".equals(channelItem.getId())) {
			bookView = new HostelBookView(context);
			bookView.setFragment(getParentFragment());
		}
	}

	@Override
	protected void initListener() {
		newPost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication application = MyApplication.getInstance();
				if (application.isLogin()) {
					Intent intent = new Intent(activity, NewPostActivity.class);
					startActivityForResult(intent, 1111);
				} else {
					IntentUtil.go2Login(context);
				}
			}
		});
		fresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nullView.setVisibility(View.GONE);
				listView.iniList();
			}
		});
		listView.setOnRefreshListener(new ImpCircle2ActionsListView() {

			@Override
			public void onRefresh() {
				postList(1);
			}

			@Override
			public void onGetDown() {
				// The next page is requested only while pageIndex is below totalPage; on the last
				// page the footer is collapsed instead. For example, page 2 of 3 requests page 3,
				// while page 3 of 3 sets the footer height to 0.
				if (adapter.getPageIndex() < adapter.getTotalPage()) {
					postList(adapter.getPageIndex() + 1);
				} else {
					listView.setFooterHeight(0);
				}
			}

			@Override
			public void move2Up() {
				postList(1);
			}

			@Override
			public void onFreshComplate() {
				loading.setVisibility(View.GONE);
				// With no posts, the empty view is shown. Otherwise a "no more data" toast appears
				// only if listPostShow set isToastShow after an empty reply, and the flag is then
				// cleared so the toast appears once.
				if (adapter == null || adapter.getCount() == 0) {
					nullView.setVisibility(View.VISIBLE);
				} else {
					if (isToastShow) {
						ToastUtil.toastShow(context, "已无更多数据!");
					}
					isToastShow = false;
					nullView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void initData() {
		setTitle(channelItem.getName());
		listView.setFooterHeight(context.getResources().getDimensionPixelSize(
				R.dimen.listview_bottom_circle));
		adapter = new HomeListNewAdapter(this);
		adapter.setBookView(bookView);
		listView.setAdapter(adapter);
		if (bookView != null) {
			bookView.initData();
		}
		// The cache task at 100 ms runs before the network task at 300 ms, so cached posts show
		// first and page 1 from the server then replaces them. Once any network reply has arrived,
		// the cache step is skipped.
		if (!isFreshData) {
			hander.postDelayed(cache, 100);
		}
		hander.postDelayed(postListTask, 300);
	}

	/**
	 * Lets another component start the refresh animation and a page-1 load, but only until the
	 * first network reply. An exception from forceFresh is printed, and the load is still posted.
	 */
	public void freshFromOther() {
		if (!isFreshData) {
			try {
				listView.forceFresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
			hander.postDelayed(postListTask, 300);
		}
	}

	private void initCache() {// 初始化
		if (isCacheData) {
			return;
		}
		// Only channels with itemType "0" use the cache. isCacheData is set after the attempt, so
		// any later call returns at once.
		if (channelItem == null || !"0".equals(channelItem.getItemType())) {
			return;
		}
		if (listView != null) {
			listView.forceFresh();
		}
		String cacheData = this.getIndexDataFromCache();
		if (!TextUtils.isEmpty(cacheData)) {
			getIndexDataFromCacheJson(cacheData);
		}
		isCacheData = true;
		LocationData locationData = MyApplication.getInstance().getLocationData();
		// A missing location, or one at 0,0, counts as unknown. In that case the location service
		// is started and the refresh spinner is stopped.
		if (locationData == null || (locationData.getLat() == 0 && locationData.getLon() == 0)) {
			context.startService(new Intent(context, LocationService.class));
			if (listView != null) {
				listView.onRefreshComplete();
			}
		}
	}

	private boolean isToastShow = false;

	/**
	 * Checks the channel, builds the tagId for that channel, and starts the request. Results go to
	 * listPostShow, and both callbacks clear isRunning.
	 */
	private void postList(final int pageIndex) {
		if (channelItem == null) {
			if (context != null) {
				ToastUtil.toastShow(context, "当前频道出错了,请尝试删除该频道重新添加!");
			}
			return;
		} else if ("tg0014".equals(channelItem.getId())) {
			String errMsg = "";
			if (MyApplication.getInstance().isLogin()) {
				int localsVerified = MyApplication.getInstance().getLocalUser()
						.getLocalsVerified();
				// Values 0, 1 and 3 each set a message that blocks loading. Any other value leaves
				// errMsg empty, and the load proceeds.
				switch (localsVerified) {
				case 0:
					errMsg = "您尚未实名认证,无法浏览该频道!请到 我 的页面进行实名认证";
					break;
				case 1:
					errMsg = "您的实名认证申请正在审核,一个工作日以后可主动联系客服,查询审核状态!";
					break;
				case 3:
					errMsg = "您的实名认证申请未通过,请重新申请!";
					break;
				}
			} else {
				errMsg = "您尚未登陆客户端,无法浏览实名频道!";
			}
			// A non-empty message resets the adapter to page 0 of 0 with no posts, shows the
			// toast, and stops the spinner. This happens before isRunning is touched.
			if (!TextUtils.isEmpty(errMsg)) {
				if (adapter != null) {
					adapter.setPageIndex(0);
					adapter.setTotalPage(0);
					adapter.getPosts().clear();
					adapter.notifyDataSetChanged();
				}
				ToastUtil.toastShow(context, errMsg);
				listView.onRefreshComplete();
				return;
			}
		}
		// A call made while a request is outstanding is dropped, not queued. For example, a
		// pull-to-refresh during a page-2 load is ignored.
		if (isRunning) {
			return;
		}
		isRunning = true;
		String channelId = channelItem.getId();
		// Channels that match none of the branches below send an empty tagId.
		String tagId = "";
		// For c99999, destination, time section and sex are joined with commas, and a literal
		// "null" in destination or sex becomes a single space. For example, destination "null",
		// section "a" and sex "1" give " ,a,1".
		if ("c99999".equals(channelId)) {
			tagId = ("null".equals(channelItem.getDestination()) ? " "
					: channelItem.getDestination())
					+ ","
					+ channelItem.getTimeSection()
					+ ","
					+ ("null".equals(channelItem.getSex()) ? " " : channelItem
							.getSex());
		} else if ("tc0003".equals(channelItem.getId())) {
			// The current city name is used, falling back to 上海 when there is no location data or
			// no located city.
			LocationData locationData = MyApplication.getInstance()
					.getLocationData();
			if (locationData != null && locationData.getCity() != null) {
				City currentCity = locationData.getCity();
				tagId = currentCity.getCityName();
			} else {
				tagId = "上海";
			}
		} else if ("tc0004".equals(channelItem.getId())) {
			// Uses the same city-name tag and 上海 fallback as the tc0003 branch.
			LocationData locationData = MyApplication.getInstance()
					.getLocationData();
			if (locationData != null && locationData.getCity() != null) {
				City currentCity = locationData.getCity();
				tagId = currentCity.getCityName();
			} else {
				tagId = "上海";
			}
		} else if (channelItem.getId().startsWith("tc")) {
			tagId = channelItem.getName();
			if ("tc0002".equals(channelItem.getId())) {
				tagId = channelItem.getDestination();
			} else if ("tc0001".equals(channelItem.getId())) {
				tagId = channelItem.getName().substring(1);
			}
		}
		LogUtil.printLogE("捡人贴列表", channelItem.getName() + "   "
				+ channelItem.getId());
		JRHTTPAPIService.getChannelPostList(channelItem.getId(), tagId,
				pageIndex, new JrhttpRes() {

					@Override
					public void responseResult(boolean isSuccess, String url,
							BasicRes res) {
						listPostShow(isSuccess, res);
						// isFreshData is set on success and failure alike, so after any reply the
						// cache is no longer loaded.
						isFreshData = true;
						isRunning = false;
					}

					@Override
					public void onJRHttpRequestFailure(Throwable t,
							int errorNo, String strMsg, String className) {
						listView.onRefreshComplete();
						isRunning = false;
						isFreshData = true;
					}
				});
	}

	/**
	 * A statusCode other than STATUS_2000 is shown in a toast with its value. A null or empty post
	 * list leaves the adapter untouched and sets isToastShow, so onFreshComplate reports that
	 * there is no more data.
	 */
	private void listPostShow(boolean isSuccess, BasicRes ress) {
		if (isSuccess) {
			if (ress.getStatusCode() != JRErrorCode.STATUS_2000.getValue()) {
				ToastUtil.toastShow(context,
						"获取捡人列表失败:" + ress.getStatusCode());
			} else {
				final PostListNewRes res = (PostListNewRes) ress;
				if (res.getPosts() != null && !res.getPosts().isEmpty()) {
					if (adapter == null) {
						adapter = new HomeListNewAdapter(JianRenItemFragment.this);
						adapter.setBookView(bookView);
						listView.setAdapter(adapter);
						if (bookView != null) {
							bookView.initData();
						}
					}
					adapter.setPageIndex(res.getPageIndex());
					adapter.setTotalPage(res.getTotalPage());
					// Page 1 replaces the current posts. For tg0001 with itemType "0", page 1 is
					// also serialised to JSON on a background thread and stored as the cache that
					// initCache reads back. Later pages are appended.
					if (adapter.getPageIndex() == 1) {
						if ("0".equals(channelItem.getItemType()) && "tg0001".equals(channelItem.getId())) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										String json = Tools.obj2Json(res);
										setIndexDataToCache(json);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).start();
						}
						adapter.getPosts().clear();
					}
					adapter.getPosts().addAll(res.getPosts());
					adapter.notifyDataSetChanged();
				} else {
					isToastShow = true;
				}
			}
		} else {
			ToastUtil.toastShow(context, "获取捡人列表失败了,请稍候重试!");
		}
		// The refresh spinner is stopped on every path, including errors and empty replies.
		listView.onRefreshComplete();
	}

	@Override
	public void onDestroy() {
		// Pending delayed tasks are removed so they cannot run after destruction. Failures while
		// unregistering the receiver are printed and ignored.
		hander.removeCallbacks(cache);
		hander.removeCallbacks(postListTask);
		try {
			if (br != null) {
				br.unRegisterReceiver(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (bookView != null) {
			bookView.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 4 && data != null) {
				boolean closePost = data.getBooleanExtra("closePost", false);
				boolean modifer = false;
				try {
					modifer = data.getBooleanExtra("modifierpost", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (closePost || modifer) {
					if (adapter != null) {
						listView.setAdapter(adapter);
					}
					postList(1);
				}
			} else if (requestCode == 13) {
				listView.onRefreshComplete("", 1);
				listView.setAdapter(adapter);
				listView.iniList();
			}
		}
	}

	/**
	 * Stores the JSON Base64-encoded under the key "indexDataCache", in a preferences file of the
	 * same name. commit writes synchronously, on the background thread started by listPostShow.
	 */
	private void setIndexDataToCache(String json) {
		if (context != null && channelItem != null && "0".equals(channelItem.getItemType())) {
			SharedPreferences sp = context.getSharedPreferences(
					"indexDataCache", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("indexDataCache", Base64.encode(json));
			editor.commit();
		}
	}

	/**
	 * Returns the decoded stored page, or null when the context is gone or the channel's itemType
	 * is not "0".
	 */
	private String getIndexDataFromCache() {
		if (context != null && channelItem != null && "0".equals(channelItem.getItemType())) {
			SharedPreferences sp = activity.getSharedPreferences(
					"indexDataCache", Context.MODE_MULTI_PROCESS);
			return Base64.decode(sp.getString("indexDataCache", ""));
		}
		return null;
	}

	/**
	 * A cached page is restored only if its status is STATUS_2000. Its posts are added only when
	 * the first post has a non-empty getActList or a non-null getPostGroup, getListPost, getActSup
	 * or getPostTag; otherwise the list is left cleared.
	 */
	private void getIndexDataFromCacheJson(String json) {
		PostListNewRes res = Tools.json2Obj(json,
				PostListNewRes.class);
		if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
			adapter.setPageIndex(res.getPageIndex());
			adapter.setTotalPage(res.getTotalPage());
			adapter.getPosts().clear();
			List<PostListNew> posts = res.getPosts();
			if (posts != null && posts.size() != 0) {
				PostListNew postListNew = posts.get(0);
				if ((postListNew.getActList() != null
						&& postListNew.getActList().size() != 0)
						|| postListNew.getPostGroup() != null
						|| postListNew.getListPost() != null
						|| postListNew.getActSup() != null
						|| postListNew.getPostTag() != null) {
					adapter.getPosts().addAll(res.getPosts());
				}
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged();
			}

		}
		listView.onRefreshComplete();
	}

	public void setImpCircleListViewCallback(
			ImpCircleListViewCallback impCircleListViewCallback) {
		this.impCircleListViewCallback = impCircleListViewCallback;
	}

}
