/*
 * Lists the groups for one destination page by page, fetching page 1 as soon as it is built.
 * groupList posts the request. Its success handler records the page number and total from the
 * reply, replaces the list on page 1 or appends later pages, and refreshes the rows. Success and
 * failure both call the optional finish callback so the caller can end its loading state. nextPage
 * uses loadingNext so only one next-page request is in flight, while init and the constructor send
 * page 1 without that check. Avatars load with this adapter as listener, which rounds each bitmap.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GroupListReq;
import cn.mirilix.jr.model.GroupListRes;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicAdapter;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class GroupAdapter extends BasicAdapter implements ImageLoadingListener{

	private List<Group> groups;
	private Context context;
	private ImageLoader loader;
	private LayoutInflater inflater;
	/**
	 * Starts at 1 so the constructor's request asks for the first page; afterwards it holds the
	 * page number returned by the server.
	 */
	private int pageIndex = 1;
	private String destinationId;
	/**
	 * 0 until the first accepted reply, so nextPage sends nothing before then.
	 */
	private int pageTotal;
	private boolean loadingNext;
	/**
	 * May be null; each use checks it.
	 */
	private NearGroupAdapter.HttpFinishCallback callback;
	
	public GroupAdapter(Context context, String destinationId,NearGroupAdapter.HttpFinishCallback callback) {
		super();
		this.context = context;
		this.destinationId = destinationId;
		this.callback = callback;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
		groupList(destinationId, pageIndex);
	}

	@Override
	public int getCount() {
		return groups==null ? 0 : groups.size();
	}

	@Override
	public Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public View getView(int position, View v, ViewGroup g) {
		H h = null;
		if(v == null){
			h = new H();
			v = inflater.inflate(R.layout.item_group, null);
			h.icon = (ImageView)v.findViewById(R.id.icon);
			h.name = (TextView)v.findViewById(R.id.name);
			h.sign = (TextView)v.findViewById(R.id.jign);
			h.line = v.findViewById(R.id.line);
			h.business = v.findViewById(R.id.business);
			v.setTag(h);
		}else{
			h = (H)v.getTag();
		}
		Group group = getItem(position);
		loader.displayImage(group.getGroupAvaURL(), h.icon,ImageOption.getInstance().getOptions_head(),this);
		h.name.setText(group.getGroupName());
		h.sign.setText(group.getGroupSign());
		// Reset first because rows are recycled; a status that is neither BUSINESS nor NORMAL
		// keeps the marker visible.
		h.business.setVisibility(View.VISIBLE);
		if(group.getGroupStatus() == Group.BUSINESS){
			h.business.setVisibility(View.VISIBLE);
		}else if(group.getGroupStatus() == Group.NORMAL){
			h.business.setVisibility(View.INVISIBLE);
		}
		// Only the last row hides its divider; resetting first keeps a recycled former last row
		// from hiding the divider on another row.
		h.line.setVisibility(View.VISIBLE);
		if(position == getCount() - 1){
			h.line.setVisibility(View.INVISIBLE);
		}
		return v;
	}
	
	private class H{
		ImageView icon;
		TextView name,sign;
		View line,business;
	}

	@Override
	public void nextPage() {
		// A call that passes this check sends a request, unless a next-page request is already in
		// flight.
		if(!loadingNext && pageTotal > pageIndex){
			loadingNext = true;
			groupList(destinationId, pageIndex + 1);
		}
	}

	@Override
	public void init() {
		groupList(destinationId, 1);
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		if(view != null){
			ImageView iv = (ImageView)view;
			iv.setImageBitmap(BitmapTools.toRoundBitmap(bitmap));
		}
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		
	}
	
	private void groupList(String destinationId,int pageIndex){
		GroupListReq req = new GroupListReq(MyApplication.getInstance(),pageIndex,destinationId);
		JsonService.getInstance().post(BasicConfig.groupList, req, new SimpleJsonHandler() {
			
			@Override
			public void onSuccess(String t) {
				// Cleared before parsing, so a reply that fails to parse or carries a status other
				// than 2000 still lets the next nextPage go out.
				loadingNext = false;
				GroupListRes res = Tools.json2Obj(t, GroupListRes.class);
				if(res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
					// The page number comes from the reply, not the request: a reply for page 1
					// replaces the list, as after init, and any other page appends to it.
					GroupAdapter.this.pageIndex = res.getPageIndex();
					pageTotal = res.getTotalPage();
					if(GroupAdapter.this.pageIndex == 1){
						groups = res.getGroups();
					}else{
						groups.addAll(res.getGroups());
					}
					LogUtil.printLogE("====yeshu2", "====yeshu2"+GroupAdapter.this.pageIndex+"==="+pageTotal);
					notifyDataSetChanged();
				}
				// Called on every successful HTTP response, even when the status code rejected the
				// data.
				if(callback != null){
					callback.finishCallback();
				}
			}
			
			@Override
			public void resHandler(JsonRes res) {
				
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				loadingNext = false;
				if(callback != null){
					callback.finishCallback();
				}
			}
		});
	}
}
