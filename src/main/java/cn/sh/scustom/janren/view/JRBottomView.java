/*
 * Shows a pull-to-refresh list filled with 100 identical placeholder rows and keeps enclosing
 * scroll containers from taking over its drags. initData builds the rows, binds them through a
 * SimpleAdapter and installs a refresh listener whose callbacks close the refresh after a fixed
 * delay. dispatchTouchEvent repeats the no-intercept request at the start of every gesture.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SimpleAdapter;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JRBottomView extends BasicView {
	
	private NewsPullToRefreshListView_circle listView;
	/**
	 * Created with the constructing thread's looper, so the delayed completions run on that
	 * thread.
	 */
	private Handler handler = new Handler();
	private Context c;

	public JRBottomView(Context context) {
		super(context);
		c=context;
		// Uses listView, so initComp must already have run by this point.
		initData() ;
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_jr_bottom;
	}

	@Override
	public void initComp() {
		listView = (NewsPullToRefreshListView_circle) findViewById(R.id.jr_bottom_list);
	} 
	
	/**
	 * Passes enable straight through: true asks the parent not to intercept touches, and false
	 * lets it intercept again.
	 */
	public void setParentInterceptTouchEvent(boolean  enable)
	{
		ViewParent pv = this.getParent();
		if (pv != null)
		{
			pv.requestDisallowInterceptTouchEvent(enable);
		}
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Repeated on each down because a parent clears the disallow flag when a new gesture
		// starts; asking after dispatch keeps the rest of the gesture, its moves and up, with this
		// view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			ViewParent pv = listView.getParent();
			if (pv != null)
			{
				pv.requestDisallowInterceptTouchEvent(true);
			}
			setParentInterceptTouchEvent(true);
		}
		return handled;
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void initData() {
		List<Map<String, Object>> lstContent = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 100; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", R.drawable.icon);
			map.put("title", "Test Title");
			map.put("content", "Test Content");
			lstContent.add(map);
		}
		// Keys in the from array match the view ids by position, e.g. "title" fills R.id.title in
		// each row.
		SimpleAdapter adapter = new SimpleAdapter(c,
				lstContent,
				R.layout.listitem, 
				new String[]{"pic", "title", "content"}, 
				new int[]{R.id.pic, R.id.title, R.id.content});
		listView.setAdapter(adapter);
		
		//set refresh listener___下拉刷新
		listView.setOnRefreshListener(new NewsRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Nothing is reloaded; the refresh indicator is simply closed 3000 ms later.
				handler.postDelayed(new Runnable() {
					//刷新完成
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 3000);
			}
			
			@Override
			public void onGetDown(){
				handler.postDelayed(new Runnable() {
					//刷新完成
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 3000);
			}
			
			@Override
			public void onFreshComplate(){
				
			}
		});
		
		//解决scrollview和listview的滑动冲突
		setParentInterceptTouchEvent(true);
		ViewParent pv = listView.getParent();
		if(pv!=null){
		
			pv.requestDisallowInterceptTouchEvent(true);
		}
	}

}
