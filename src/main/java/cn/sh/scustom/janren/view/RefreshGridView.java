/*
 * Wraps a PullToRefreshGridView and moves the grid's header view into a separate LinearLayout from
 * the same layout. Its public methods pass the item-click listener, the refresh listener, the
 * adapter and the refresh-complete call straight to the grid.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.PullToRefreshGridView;

public class RefreshGridView extends BasicView {
	
	private PullToRefreshGridView gridview;
	private LinearLayout head;

	public RefreshGridView(Context context) {
		super(context);
	}
	
	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_refresh_gridview;
	}

	@Override
	public void initComp() {
		gridview = (PullToRefreshGridView) findViewById(R.id.gridview);
		head = (LinearLayout) findViewById(R.id.head);
		
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the third argument is a layout weight of
		// 17.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1,-2,17);
		// Assumes getHeadView returns a view with no parent yet; addView throws
		// IllegalStateException if it already has one.
		head.addView(gridview.getHeadView(), p);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		gridview.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void initListener() {
		
	}

	public void setonRefreshListener(PullToRefreshGridView.OnRefreshListener refreshListener) {
		gridview.setonRefreshListener(refreshListener);
	}

	public void onRefreshComplete() {
		gridview.onRefreshComplete();
	}
	
	public void setAdapter(BaseAdapter adapter){
		gridview.setAdapter(adapter);
	}
}
