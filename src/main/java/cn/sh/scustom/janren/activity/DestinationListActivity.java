/*
 * Shows a grid of either all destinations or all spots, chosen by the "type" extra, using lists
 * held on MyApplication. With "destination", a tap opens DestinationActivity for that destination.
 * With "spot", a tap opens an HtmlActivity at the spot's page. Any other type leaves the grid
 * without an adapter.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.mirilix.jr.model.data.Destination;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.DestinationAdapter2;
import cn.sh.scustom.janren.adapter.SpotAdapter;
import cn.sh.scustom.janren.view.ActionbarView;

public class DestinationListActivity extends BasicActivity {
	
	private GridView grid;
	private DestinationAdapter2 adapter;
	private SpotAdapter adapter2;
	private ActionbarView actionbarView;
	private MyApplication app;
	private String type;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_destinationlist;
	}

	@Override
	protected void initComp() {
		app = MyApplication.getInstance();
		grid = (GridView)findViewById(R.id.destinationlist_grid);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
	}

	@Override
	protected void initData() {
		// Only the adapter that matches the type is created, so the other adapter field stays
		// null.
		type = getIntent().getStringExtra("type");
		if ("destination".equals(type)) {
			actionbarView.setMidTxt("全部目的地");
			adapter = new DestinationAdapter2(this, app.getDestinationList(), grid);
			grid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else if ("spot".equals(type)) {
			actionbarView.setMidTxt("全部景点");
			adapter2 = new SpotAdapter(this, app.getSpotList(), grid);
			grid.setAdapter(adapter2);
			adapter2.notifyDataSetChanged();
		}
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// These branches must match the ones in initData, because only the adapter for the
				// current type exists. The other adapter field is null here.
				if (type.equals("destination")) {
					Destination item = adapter.getItem(position);
					Intent in = new Intent(getBaseContext(), DestinationActivity.class);
					in.putExtra("destinationid", item.getDestinationId());
					startActivity(in);
				} else if (type.equals("spot")) {
					// The page URL is built as the app base URL plus "/fx/spot/" plus the spot id.
					startActivity(new Intent(getBaseContext(), HtmlActivity.class).putExtra("url", BasicConfig.appurl + "/fx/spot/" + adapter2.getItem(position).getSpotId()));
				}
			}
		});
	}

}
