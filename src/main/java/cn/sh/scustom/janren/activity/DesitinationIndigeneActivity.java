/*
 * Shows a pull-to-refresh list of people for one destination, backed by a ResultsAdapter that gets
 * the destination id and the list view and loads its own rows through init and nextPage. initComp
 * builds the views and adapter. initListener and initData both use those fields, so they need
 * initComp to have run first. initListener wires row taps to the person's home page, refresh and
 * load-more to the adapter, and the banner to a web page. initData sizes the banner and starts the
 * first load.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.ResultsAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class DesitinationIndigeneActivity extends BasicActivity {
	private NewsPullToRefreshListView_circle listview;
	private ActionbarView actionbarView;
	private ResultsAdapter adapter;
	private NullView nullData;
	private View ad;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_desitinationindigene;
	}
	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		ad = findViewById(R.id.ad);
		nullData = new NullView(context);
		// The empty-state view is only created here. It is attached as a header when a refresh
		// finishes with no rows.
		nullData.setNullTip("还没找到人");
		listview = (NewsPullToRefreshListView_circle) findViewById(R.id.destination_indigene_listview);
		// The extra key is the lowercase "destinationid". If the extra is missing, the adapter is
		// given null.
		String destinationId = getIntent().getStringExtra("destinationid");
		adapter = new ResultsAdapter(context, destinationId , listview);
		listview.setAdapter(adapter);
	}
	@Override
	public void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views take up list positions, so they are subtracted to get the adapter
				// row; with one header, position 1 is adapter item 0.
				int i = listview.getHeaderViewsCount();
				IntentUtil.go2HomePage(context, adapter.getItem(position - i).getId());
			}
		});
		listview.setOnRefreshListener(new NewsRefreshListener() {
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
				// Removing the tip first means it is never added twice. It is then added back only
				// while the adapter is empty.
				listview.removeHeaderView(nullData);
				if (adapter == null || adapter.getCount() <= 0)
					listview.addHeaderView(nullData, null, false);
			}
		});
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, HtmlActivity.class).putExtra("url", BasicConfig.appurl + "/jrwpay/shop/lvyouguwen.jsp"));
			}
		});
	}

	@Override
	public void initData() {
		String str_title = getIntent().getStringExtra("title");
		ViewGroup.LayoutParams lp = ad.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		// The screen width is read into dm. Because the multiplication comes before the division,
		// a 720-pixel-wide screen gives 720*188/1080 = 125 pixels in integer maths.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// banner height keeps a 1080:188 ratio to the screen width
		lp.height = dm.widthPixels * 188 / 1080;
		ad.setLayoutParams(lp);
		// The banner is made visible only when a title was passed in. Otherwise it keeps the
		// visibility set by the layout.
		if (!TextUtils.isEmpty(str_title)) {
			actionbarView.setMidTxt(str_title);
			ad.setVisibility(View.VISIBLE);
		}
		adapter.init();
		listview.forceFresh();
	}
}
