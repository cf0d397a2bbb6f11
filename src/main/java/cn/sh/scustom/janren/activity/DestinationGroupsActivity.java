/*
 * Lists the groups of one destination in a pull-to-refresh list through a GroupAdapter. The
 * adapter gets this activity as its HttpFinishCallback, so finishCallback can end the list's
 * refresh state when a request completes. A login broadcast receiver is registered while the
 * layout id is requested and unregistered in onDestroy; on a successful login it reloads the
 * adapter. Tapping a group opens either its introduction or its chat, depending on the user's
 * membership.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.data.Group;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GroupAdapter;
import cn.sh.scustom.janren.adapter.NearGroupAdapter;
import cn.sh.scustom.janren.broadcast.LoginBroadcastReceiver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class DestinationGroupsActivity extends BasicActivity implements NearGroupAdapter.HttpFinishCallback {
	private NewsPullToRefreshListView_circle listview;
	private GroupAdapter nearGroupAdapter;
	private ActionbarView actionbarView;
	private String destinationId;
	private LoginBroadcastReceiver br;

	@Override
	protected int getActivityLayoutId() {
		// The receiver is registered before any view or adapter exists. That is why loginSuccess
		// checks the adapter for null: a login broadcast that arrives before initData runs is
		// ignored.
		br = new LoginBroadcastReceiver(new LoginBroadcastReceiver.ImpLoginBR() {
			@Override
			public void loginSuccess() {
				if (nearGroupAdapter != null)
					nearGroupAdapter.init();
			}

			@Override
			public void loginFaild(String errorInfo) {}

			@Override
			public void toRegister() {}

			@Override
			public void receiveAction(Intent intent) {}
		});
		br.register(context);
		return R.layout.activity_neargroup;
	}

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
	}

	@Override
	public void initData() {
		actionbarView.setMidTxt("目的地群组");
		// This key is "destinationId" with a capital I, unlike the "destinationid" read by the
		// other destination screens.
		destinationId = getIntent().getStringExtra("destinationId");
		nearGroupAdapter = new GroupAdapter(this, destinationId, this);
		listview.setAdapter(nearGroupAdapter);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listview.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				nearGroupAdapter.init();
			}

			@Override
			public void onGetDown() {
				nearGroupAdapter.nextPage();
			}

			@Override
			public void onFreshComplate() {

			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Group g = nearGroupAdapter.getItem(position-listview.getHeaderViewsCount());
				// A value of 0 opens the group introduction and 1 opens the group chat. Any other
				// value leaves the tap without effect.
				if(g.getIsGroupMember() == 0){
					//跳转到群介绍
					IntentUtil.go2GroupInfo(context, g.getGroupId());
				}else if(g.getIsGroupMember() == 1){
					//跳转到群首页
					IntentUtil.go2ChatGroup(context, g.getGroupId(), g.getGroupName());
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An exception while unregistering is printed rather than thrown out of onDestroy.
		try {
			br.unRegisterReceiver(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finishCallback() {
		// The adapter calls this when its HTTP request finishes, which ends the list's pull or
		// load-more animation.
		listview.onRefreshComplete();
	}

}
