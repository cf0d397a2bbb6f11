/*
 * Lists hot goods taken from the list held by the JRData singleton in a pull-to-refresh list, and
 * opens StoreDetailActivity with the tapped item's actId. A refresh and reaching the bottom are
 * passed to the adapter's init and nextPage, so paging is done inside the adapter. The item click
 * and the refresh callbacks read the adapter field, which initData sets.
 */
package cn.sh.scustom.janren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.data.RecoGoods;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HotGoodsLAdapter;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.List;

public class HotGoodsActivity extends BasicActivity{
	private ActionbarView actionbarView;
	private NewsPullToRefreshListView_circle listview;
	
	private HotGoodsLAdapter adapter;
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_list;
	}
	
	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		listview =(NewsPullToRefreshListView_circle) findViewById(R.id.listview);
		listview.setRefreshValid(false);
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Positions include the list's header views, so the header count is subtracted to
				// get the adapter index; without this a tap would open the wrong item.
				RecoGoods vo=adapter.getItem(position-listview.getHeaderViewsCount());
				startActivity(new Intent(context, StoreDetailActivity.class).putExtra("actid", vo.getActId()));
			}
		});
		
		listview.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				adapter.init();
			}
			@Override
			public void onFreshComplate() {
			}
			@Override
			public void onGetDown() {
				adapter.nextPage();
			}
		});
	}

	@Override
	public void initData() {
		String strTitle=getIntent().getStringExtra("title");
		actionbarView.setMidTxt(strTitle);
		// The adapter starts from the list already held in JRData, and this screen makes no
		// request of its own.
		List<RecoGoods> list=JRData.getInstance().getHotgoodsList();
		adapter = new HotGoodsLAdapter(context, list, 0);
		listview.setAdapter(adapter);
		
	}

	
}
