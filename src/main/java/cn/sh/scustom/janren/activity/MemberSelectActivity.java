/*
 * Lets the user pick one group member and returns that member's nickname to the caller as the
 * "value" string extra with RESULT_OK. A non-empty member list passed in under "value" is shown
 * directly; otherwise the adapter is given the "GROUP_ID" extra and init is called on it.
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.mirilix.jr.model.data.GroupMember;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.MemberSelectAdapter;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.ArrayList;

public class MemberSelectActivity extends BasicActivity {

	private ActionbarView actionbarView;
	private ListView listview;
	private MemberSelectAdapter adapter;

	private String groupId;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_member_select;
	}

	@Override
	public void initComp() {
		listview = (ListView) findViewById(R.id.listview);
		adapter = new MemberSelectAdapter(context);
		listview.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GroupMember item = adapter.getItem(position);
				// Overwrites the incoming "value" extra, which held the member list, with the
				// chosen member's nickname.
				getIntent().putExtra("value", item.getNickName());
				setResult(Activity.RESULT_OK, getIntent());
				finish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		groupId = getIntent().getStringExtra("GROUP_ID");
		ArrayList<GroupMember> groupMembers = (ArrayList<GroupMember>) getIntent().getSerializableExtra("value");
		// A null list and an empty list both go to the group id branch, where groupId is null if
		// the caller sent no "GROUP_ID".
		if (groupMembers!= null && !groupMembers.isEmpty()) {
			adapter.setGroupMembers(groupMembers);
		}else {
			adapter.setGroupId(groupId);
			adapter.init();
		}
	}
	
}
