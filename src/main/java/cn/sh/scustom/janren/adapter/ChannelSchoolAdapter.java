/*
 * Holds school names fetched by name through JRHTTPAPIService.getSchoolList and lets the user pick
 * one. The selection is a list index, with -1 for none; each successful load and each clean reset
 * it. The progress bar shows while a request is in flight and is hidden on every result. The
 * overridden notifyDataSetChanged hides the ListView whenever the list is empty. nextPage and init
 * do nothing, so getSchoolList is the only way data is loaded.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetSchoolListRes;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;

import java.util.ArrayList;
import java.util.List;

public class ChannelSchoolAdapter extends BasicAdapter {
	
	private Context context;
	private List<String> list;
	/**
	 * Starts at 0 until clean or a successful load sets it to -1.
	 */
	private int selected;
	private ProgressBar pb;
	private ListView listView;
	private String name;
	
	public ChannelSchoolAdapter(Context context, ProgressBar pb, ListView listView){
		this.context = context;
		this.pb = pb;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}
	
	public String getItemSelect() {
		// Returns "" when nothing is chosen or the index is past the list, for example index 5
		// with only 3 names.
		return 	selected != -1 && selected < getCount() ? list.get(selected) : "";
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		v = View.inflate(context, R.layout.adapter_channel_school, null);
		TextView name = (TextView) v.findViewById(R.id.name);
		View check = v.findViewById(R.id.check);
		name.setText(getItem(position));
		check.setSelected(selected == position);
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the index is stored here. The redraw moves the check to the tapped row.
				selected = position;
				notifyDataSetChanged();
			}
		});
		return v;
	}

	@Override
	public void nextPage() {
		
	}

	@Override
	public void init() {
		
	}
	
	public void clean(){
		selected = -1;
		list = new ArrayList<String>();
		notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// This runs on every change, including clean, so an empty result hides the list.
		listView.setVisibility(getCount()==0 ? View.GONE : View.VISIBLE);
		super.notifyDataSetChanged();
	}
	
	public void getSchoolList(String name){
		this.name = name;
		pb.setVisibility(View.VISIBLE);
		JRHTTPAPIService.getSchoolList(name, new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				
				pb.setVisibility(View.GONE);
				if(isSuccess){
					// Only status 2000 replaces the list. Any other status shows the server's
					// describe text.
					if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
						// The old index pointed into the old list, so the selection is cleared.
						selected = -1;
						GetSchoolListRes ress = (GetSchoolListRes) res;
						list = ress.getList();
						notifyDataSetChanged();
					}else {
						ToastUtil.toastShow(context, res.getDiscribe());
					}
				}else {
					// A failed response and a request failure both show the same network error
					// message.
					ToastUtil.toastShow(context, "网络连接出错了!");
				}
			}
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
					String className) {
				pb.setVisibility(View.GONE);
				ToastUtil.toastShow(context, "网络连接出错了!");
			}
		});
		
	

	}
}
