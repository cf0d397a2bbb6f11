/*
 * Shows the comment list for one goods item and reports how many comments it holds. getInstance
 * stores the goods id and type as arguments, and onCreate reads them before the base class runs.
 * initComp builds GoodsComAdapters from them and starts loading with init. Pull-to-refresh is
 * switched off, and scrolling down requests nextPage. After each load, onFreshComplate shows an
 * empty-state header when there are no rows. It also passes the type and row count, 0 when empty,
 * to an optional ImpComCount listener.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;

import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.GoodsComAdapters;
import cn.sh.scustom.janren.imp.ImpComCount;
import cn.sh.scustom.janren.view.NullView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

public class GoodsComListFragment extends BasicFragment {
	private NewsPullToRefreshListView_circle listview;
	private GoodsComAdapters adapter;
	private NullView head;
	private String goodsId;
	private int type;
	private ImpComCount impComCount;

	/**
	 * Must be set before a load completes for that count to be reported; while null, counts are
	 * not reported.
	 */
	public void setImpComCount(ImpComCount impComCount) {
		this.impComCount = impComCount;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate so goodsId and type are set before the base
		// class's own setup.
		Bundle bundle = this.getArguments();
		goodsId = bundle.getString("goods_id");
		type = bundle.getInt("type");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.list;
	}

	@Override
	protected void initComp() {
		listview = (NewsPullToRefreshListView_circle) findViewById(R.id.listview);
		listview.setRefreshValid(false);
		adapter = new GoodsComAdapters(context, goodsId, type, listview);
		head = new NullView(context);
		head.setNullTip("暂无评论");
		listview.setAdapter(adapter);
		adapter.init();
	}

	@Override
	protected void initListener() {
		listview.setOnRefreshListener(new NewsRefreshListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onGetDown() {
				adapter.nextPage();
			}

			@Override
			public void onFreshComplate() {
				// Removing the header first keeps it from being added twice across loads.
				listview.removeHeaderView(head);
				if (adapter == null || adapter.getCount() <= 0) {
					if (impComCount != null) {
						impComCount.getComListCount(type, 0);
					}
					// The empty-state header is added as not selectable.
					listview.addHeaderView(head, null, false);
				} else {
					if (impComCount != null) {
						impComCount.getComListCount(type, adapter.getCount());
					}
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	public static GoodsComListFragment getInstance(String goodsId, int type) {
		GoodsComListFragment fragment = new GoodsComListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("goods_id", goodsId);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}
}
