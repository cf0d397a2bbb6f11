/*
 * Shows one interest category as two linked lists: destinations, and the groups of the chosen
 * destination. getInstance packs the menu, destination list, map and init flag into the arguments
 * Bundle, and onCreate unpacks them. Tapping a destination refills the group adapter with that
 * destination's groups. Tapping a group asks the server whether the user belongs to it, then opens
 * either the group chat or the group info screen. Scrolling to the bottom of the group list pages
 * in more groups, and the adapter reports its refresh outcome back through getFreshState.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.LeftMenu;
import cn.mirilix.jr.model.data.UpMenu;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.DesAdapter;
import cn.sh.scustom.janren.adapter.InterestGroupAdapter;
import cn.sh.scustom.janren.data.InterestMap;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.imp.ImpInterestGroup;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

public class InterestFragment extends BasicFragment implements
		ImpInterestGroup {

	private UpMenu upMenu;
	private ArrayList<LeftMenu> destiantions;

	private HashMap<String, InterestMap> maps;
	private boolean init;
	/**
	 * Holds the last value passed to getFreshState by the group adapter; initData reloads groups
	 * only while this is false or init is true.
	 */
	private boolean firstFresh;

	private NewsPullToRefreshListView_circle disListView;
	private NewsPullToRefreshListView_circle groupsListView;
	private DesAdapter desAdapter;
	private InterestGroupAdapter groupAdapter;
	private Handler handler = new Handler();

	public static InterestFragment getInstance(UpMenu upMenu,
			ArrayList<LeftMenu> destiantions,
			HashMap<String, InterestMap> maps, boolean init) {
		InterestFragment interestFragment = new InterestFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("up_menu", upMenu);
		bundle.putSerializable("left_menu", destiantions);
		bundle.putSerializable("maps", maps);
		bundle.putBoolean("init", init);
		interestFragment.setArguments(bundle);
		return interestFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate, so the fields are already set when the
		// base class's onCreate runs.
		Bundle bundle = getArguments();
		upMenu = (UpMenu) bundle.getSerializable("up_menu");
		destiantions = (ArrayList<LeftMenu>) bundle
				.getSerializable("left_menu");
		maps = (HashMap<String, InterestMap>) bundle
				.getSerializable("maps");
		init = bundle.getBoolean("init");
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_interest;
	}

	@Override
	protected void initComp() {
		disListView = (NewsPullToRefreshListView_circle) findViewById(R.id.disListView);
		groupsListView = (NewsPullToRefreshListView_circle) findViewById(R.id.groupsListView);
		// Pull-to-refresh is switched off on both lists, so only the bottom-reached callback on
		// the group list does anything.
		disListView.setRefreshValid(false);
		groupsListView.setRefreshValid(false);
	}

	@Override
	protected void initListener() {
		disListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// List positions include header rows, so the header count is subtracted to get an
				// adapter index; with one header, tapping position 3 gives item 2.
				int realPosition = position
						- disListView.getHeaderViewsCount();
				// Tapping the already selected destination does nothing; otherwise the highlight
				// moves and the group list is replaced.
				if (realPosition != desAdapter.getSelect()) {
					desAdapter.setSelect(realPosition);
					desAdapter.notifyDataSetChanged();
					LeftMenu leftMenu = desAdapter.getItem(realPosition);
					groupAdapter.setGroups(leftMenu.getGroups());
				}
			}
		});

		groupsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The group is captured as final so the asynchronous membership callback
						// can still use its id and name.
						final Group g = groupAdapter.getItem(position
								- groupsListView.getHeaderViewsCount());
						JRHTTPAPIService.isGroupMember(g.getGroupId(),
								new JrhttpRes() {

									@Override
									public void onJRHttpRequestFailure(
											Throwable arg0, int errorno, String strmsg, String className) {
										ToastUtil
												.toastShow(context,
														"网络请求失败!"
																+ errorno);
									}

									@Override
									public void responseResult(
											boolean isSuccess, String urlName,
											BasicRes pResponse) {
										if (isSuccess) {
											IsGroupMemberRes res = (IsGroupMemberRes) pResponse;
											// A membership value of 1 opens the group chat, 0
											// opens the group info page, and any other value does
											// nothing.
											if (res.getIsGroupMember() == 1) {
												IntentUtil
														.go2ChatGroup(context,
																g.getGroupId(),
																g.getGroupName());
											} else if (res.getIsGroupMember() == 0) {
												IntentUtil
														.go2GroupInfo(context,
																g.getGroupId(),
																g.getGroupName());
											}
										} else {
											// An unsuccessful response shows the status code, or
											// no suffix when there is no response object.
											ToastUtil.toastShow(context, "网络请求失败!"
													+ (pResponse == null ? ""
															: pResponse
																	.getStatusCode()));
										}
									}
								});

					}
				});
		groupsListView.setOnRefreshListener(new NewsRefreshListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onGetDown() {
				// Reaching the bottom of the group list asks the adapter for its next page.
				groupAdapter.nextPage();
			}

			@Override
			public void onFreshComplate() {
			}
		});

	}

	@Override
	protected void initData() {
		setTitle(upMenu.getLableName());
		desAdapter = new DesAdapter(context, destiantions);
		disListView.setAdapter(desAdapter);
		// The group adapter is only built when there is at least one destination; its first groups
		// come from the first left menu of upMenu, and the fragment registers as its refresh
		// callback.
		if (desAdapter.getCount() > 0) {
			groupAdapter = new InterestGroupAdapter(context, upMenu
					.getLeftMenu().get(0).getGroups());
			groupAdapter.setImpInterestGroup(this);
			groupsListView.setAdapter(groupAdapter);
			// Groups are loaded when the caller asked for it, or when no successful refresh has
			// been reported yet.
			if (init || !firstFresh)
				groupAdapter.init();
		}
	}



	@Override
	public void getFreshState(boolean pFreshOk) {
		this.firstFresh = pFreshOk;
	}

}
