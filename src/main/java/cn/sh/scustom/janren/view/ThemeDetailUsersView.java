/*
 * Shows a group's members in a grid at a height the caller gives, filled by a GroupMemberAdapter
 * built from the group id.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.view.ViewGroup;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GroupMemberAdapter;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.MyGridView;

public class ThemeDetailUsersView extends BasicView {

	private MyGridView gridView;
	private String groupId;
	private Context context;
	private int height;

	public ThemeDetailUsersView(Context context,String groupId,int height) {
		super(context);
		this.context = context;
		this.groupId = groupId;
		this.height = height;
		// BasicView already ran initComp while height was still 0, so this second call applies the
		// real height. BasicView never calls initData, so it is called here.
		initComp();
		initData();
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_theme_detail_users;
	}

	@Override
	public void initComp() {
		gridView = (MyGridView) findViewById(R.id.theme_detail_users_grid);
		ViewGroup.LayoutParams lp = gridView.getLayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = height;
		gridView.setLayoutParams(lp);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		GroupMemberAdapter adapter = new GroupMemberAdapter(context, groupId);
		gridView.setAdapter(adapter);
	}

}
