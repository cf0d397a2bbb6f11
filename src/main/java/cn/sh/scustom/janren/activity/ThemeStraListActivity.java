/*
 * Shows a pull-to-refresh list of themes for the destination id passed in the "value" extra, with
 * the "destination_CITY" extra as the title. The adapter does all loading: a pull-down calls its
 * init, and reaching the bottom calls its nextPage. Tapping a row opens ThemeStraDetailActivity
 * with that theme's id. The listeners and initData use the adapter and list view built in
 * initComp, so initComp must have run first.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.data.Theme;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.ThemeStraListAdapter;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class ThemeStraListActivity extends BasicActivity {
	
	private ActionbarView actionbarView;
	private NewsPullToRefreshListView_circle listView;
	private ThemeStraListAdapter adapter;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_theme_stra_list;
	}

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
		String destinationId = getIntent().getStringExtra("value");
		// The adapter gets the destination id it loads themes for and the list view it is shown
		// in.
		adapter = new ThemeStraListAdapter(context, destinationId, listView);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions count the list's header rows, so the header count is subtracted to get
				// the adapter index; with one header, position 1 is item 0.
				Theme bean = adapter.getItem(position-listView.getHeaderViewsCount());
				startActivity(new Intent(context, ThemeStraDetailActivity.class).putExtra("value", bean.getThemeId()));
			}
		});
		listView.setOnRefreshListener(new NewsRefreshListener() {
			
			@Override
			public void onRefresh() {
				adapter.init();
			}
			
			@Override
			public void onGetDown() {
				adapter.nextPage();
			}
			
			@Override
			public void onFreshComplate() {
			}
		});
		
	}

	@Override
	public void initData() {
		String city = getIntent().getStringExtra("destination_CITY");
		actionbarView.setMidTxt(city);
		// First load of the list, once the title is set.
		adapter.init();
	}

}
