/*
 * Shows the cached hot-route list in a pull-to-refresh list view that cannot be pulled to refresh,
 * and opens a store detail screen when a row is tapped. initComp finds the views, initListener
 * wires back, item-click and paging callbacks, and initData creates the adapter from JRData's
 * cached routes. The listeners only read the adapter when an event fires, so it may be created
 * after they are registered.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.jr.model.data.HotLine;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HotLineAdapter;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.List;

/**
 * 热门路线
 *
 */
public class HotLineActivity extends BasicActivity {
	/**
	 * Title bar; initComp sets its middle text and initListener gives its left button finish().
	 */
	private ActionbarView actionbarView;
	/**
	 * Created in initData and used by the click and paging callbacks.
	 */
	private HotLineAdapter adapter;
	private NewsPullToRefreshListView_circle listview;

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_list;
	}

	@Override
	public void initComp() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		// The list may hold header views, which is why item clicks subtract the header count.
		listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
		actionbarView.setMidTxt("热门路线");
		listview.setRefreshValid(false);//关闭下拉刷新的功能
	}// End func initComp

	@Override
	public void initListener() {
		/**返回按钮事件*/
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});// End actionbarView.setLeftOnClickListener

		/**ListView每个Item的点击事件*/
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include header rows. With one header, a tap at position 1 reads
				// adapter item 0.
				HotLine g = adapter.getItem(position-listview.getHeaderViewsCount());
				// Only the route's act id is passed on to the detail screen.
				IntentUtil.go2StoreDetailOri(context, g.getActId());
			}
			
		});
		
		/**listview的下拉刷新*/
		listview.setOnRefreshListener(new NewsRefreshListener() {
			@Override
			public void onRefresh() {
				// With refresh turned off in initComp, this is reached only if something fires
				// onRefresh directly.
				adapter.init();
			}

			@Override
			public void onGetDown() {
				// Further rows are fetched through the adapter's own paging.
				adapter.nextPage();
			}

			@Override
			public void onFreshComplate() {
				
			}
			
		});// End listview.setOnRefreshListener

	}

	@Override
	public void initData() {
		//获取缓存的热门路线
		List<HotLine> hotLines = JRData.getInstance().getHotLines();
		
		adapter = new HotLineAdapter(context, hotLines, 0);//绑定路线列表
		listview.setAdapter(adapter);//设置路线列表
	}// End func initData
}
