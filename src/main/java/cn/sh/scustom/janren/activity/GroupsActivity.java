/*
 * Lists the groups that match a search keyword in a pull-to-refresh list and opens the group that
 * is tapped. initComp creates the SearchAdapter and binds it to the list, so it must run before
 * initData, which passes the "keyWords" extra to that adapter. Pulling down reloads through
 * adapter.init(), and reaching the bottom loads more through nextPage().
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.data.Group;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.SearchAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircleListView;

public class GroupsActivity extends BasicActivity {

	private NewsPullToRefreshListView_circle listview;
	private ActionbarView actionbarView;
	
	private SearchAdapter adapter;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_list;
	}

	@Override
	protected void initComp() {
		listview=(NewsPullToRefreshListView_circle) findViewById(R.id.listview);
		actionbarView=(ActionbarView) findViewById(R.id.actionbar);
		
		adapter=new SearchAdapter(context);
		listview.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header rows, such as the refresh header, so they are
				// subtracted to get the adapter index. With one header, tapping position 1 returns
				// item 0.
				Group g=adapter.getItem(position-listview.getHeaderViewsCount());
				IntentUtil.go2Group(context, g);
			}
		});
		listview.setOnRefreshListener(new ImpCircleListView() {
			@Override
			public void onRefresh() {
				adapter.init();
			}
			@Override
			public void onGetDown() {
				adapter.nextPage();
			}
			// Nothing needs to happen when a refresh completes.
			@Override
			public void onFreshComplate() {
			}
		});
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		String keywords = getIntent().getStringExtra("keyWords");
		adapter.setSearchKey(keywords);
		// The title becomes "群组 · " followed by the keyword, for example "群组 · 徒步".
		actionbarView.setMidTxt("群组 · "+keywords);
	}
}
