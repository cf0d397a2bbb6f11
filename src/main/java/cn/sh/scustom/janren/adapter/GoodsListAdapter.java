/*
 * Pages a list of activities for one id into a pull-to-refresh list, one row per activity. init
 * asks for page 1 and nextPage for the page after the last one received, and both go through
 * userActs, which sends one request at a time. The reply sets the current page and total, replaces
 * the list on page 1 or appends otherwise, and refreshes the rows. The list's refresh animation is
 * ended whether the request worked or not.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.UserActsRes;
import cn.mirilix.jr.model.data.UserAct;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsListAdapter extends BasicAdapter{

	private List<UserAct> acts;
	private Context c;
	private int pageIndex;
	private int totalPage;
	private String id;
	/**
	 * Set while a request is pending; userActs drops calls made meanwhile, so an init or nextPage
	 * during a load is ignored rather than queued.
	 */
	private boolean isRunning;
	private NewsPullToRefreshListView_circle listView;
	
	public GoodsListAdapter(Context c,String id,NewsPullToRefreshListView_circle listView){
		this.c = c;
		this.id = id;
		this.listView = listView;
	}
	
	@Override
	public int getCount() {
		return acts==null ? 0 : acts.size();
	}

	@Override
	public UserAct getItem(int position) {
		return acts.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup g) {
		Hold h = null;
		if(v==null){
			// inflate is static on View, so the call through the null v is the same as
			// View.inflate.
			v = v.inflate(c, R.layout.adapter_goodslist, null);
			h = new Hold();
			h.time = (TextView)v.findViewById(R.id.time);
			h.bg = (ImageView)v.findViewById(R.id.bg);
			h.location = (TextView)v.findViewById(R.id.location);
			h.num = (TextView)v.findViewById(R.id.num);
			h.over = v.findViewById(R.id.over);
			h.title = (TextView)v.findViewById(R.id.title);
			v.setTag(h);
		}else{
			h = (Hold)v.getTag();
		}
		
		UserAct data = getItem(position);
		// The "over" marker shows only when the status is 1; it is set either way because rows are
		// recycled.
		h.over.setVisibility(data.getActStatus() == 1 ? View.VISIBLE : View.GONE);
		h.title.setText(data.getActName());
		h.num.setText(data.getApplyCount() + " 人");
		h.time.setText(data.getActTime());
		ImageLoader.getInstance().displayImage(data.getActImgURL(), h.bg,ImageOption.getInstance().getOptions_bg());
		h.location.setText(data.getActAddress());
		
		return v;
	}
	
	private class Hold{
		TextView location,num,title,time;
		ImageView bg;
		View over;
	}

	@Override
	public void nextPage() {
		// totalPage starts at 0, so nextPage does nothing until a reply has arrived; with
		// pageIndex 2 and totalPage 3 it asks for page 3, and with both at 3 it stops.
		if(totalPage > pageIndex){
			userActs(pageIndex + 1);
		}
	}

	@Override
	public void init() {
		userActs(1);
	}
	
	private void userActs(int pageIndex){
		if(!isRunning){
			isRunning = true;
			JRHTTPAPIService.userActs(id,pageIndex,new JrhttpRes() {
				
				@Override
				public void responseResult(boolean isSuccess, String requestUrl, BasicRes res) {
					if(isSuccess){
						UserActsRes ress = (UserActsRes)res;
						GoodsListAdapter.this.pageIndex = ress.getPageIndex();
						totalPage = ress.getTotalPage();
						// Page 1 replaces the list, which also covers a refresh; later pages
						// append, so acts must already hold page 1.
						if(GoodsListAdapter.this.pageIndex == 1){
							acts = ress.getActs();
						}else{
							acts.addAll(ress.getActs());
						}
						notifyDataSetChanged();
					}
					isRunning = false;
					listView.onRefreshComplete();
				}
				
				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
						String className) {
					isRunning = false;
					listView.onRefreshComplete();
				}
			});
			
		}
	}
}
