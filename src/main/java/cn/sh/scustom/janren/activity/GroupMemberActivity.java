/*
 * Shows the members of one group in a grid and opens a member's home page when a cell is tapped.
 * The group id comes from the "GROUP_ID" intent extra and is handed to GroupMemberAdapter, which
 * fills the grid. A tap reads the member back from that same adapter by its position.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.mirilix.jr.model.data.GroupMember;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GroupMemberAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;

public class GroupMemberActivity extends BasicActivity {

	private ActionbarView actionbarView;
	private GridView members;

	private String groupId;
	private GroupMemberAdapter adapter;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_groupmember;
	}

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		members = (GridView) findViewById(R.id.members);
	}

	@Override
	public void initData() {
		// If the extra is absent, groupId is null and is passed to the adapter as is.
		groupId = getIntent().getStringExtra("GROUP_ID");
		adapter=new GroupMemberAdapter(this, groupId);
		members.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A GridView has no header rows, so the tapped position is used directly as the
				// adapter index.
				GroupMember gm=adapter.getItem(position);
				IntentUtil.go2HomePage(context, gm.getUserId());
			}
		});
	}
}
