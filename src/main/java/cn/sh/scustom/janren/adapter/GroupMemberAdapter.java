/*
 * Shows all members of one group in a five-column grid, fetched once when the adapter is built.
 * groupMember requests the list. A reply with status 2000 replaces the list and refreshes the
 * grid, any other status shows the reply's describe text as a toast, and a failed request shows
 * the network error string. The avatar size is computed once from the screen width, so every cell
 * gets the same square size.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GroupMemberRes;
import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter{

	private List<GroupMember> groupMembers;
	private int spce,w,h;
	private Context c;
	private LayoutInflater inflater;
	private MyApplication app;
	private ImageLoader loader;
	private String groupId;
	
	public GroupMemberAdapter(Context c,String groupId){
		this.c = c;
		this.groupId = groupId;
		inflater = LayoutInflater.from(c);
		app = MyApplication.getInstance();
		spce = DisplayUtil.getDimenSize(c, R.dimen.memberspace);
		// Screen width minus a 10dp margin on each side and four gaps between five avatars,
		// divided by five: on a 1080-pixel screen with a 30-pixel margin and a 15-pixel gap, (1080
		// - 60 - 60) / 5 gives 192.
		w = (DisplayUtil.getScreenWidth(c) - DisplayUtil.getDimenSize(c, R.dimen.space_10dp) * 2 - spce * 4)/5;
		h = w;
		loader = ImageLoader.getInstance();
		groupMember(groupId);
	}
	
	@Override
	public int getCount() {
		return groupMembers==null ? 0 : groupMembers.size();
	}

	@Override
	public GroupMember getItem(int position) {
		return groupMembers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup g) {
		Hold hd = null;
		if(v==null){
			hd = new Hold();
			v = inflater.inflate(R.layout.item_groupmember, null);
			hd.head = (ImageView)v.findViewById(R.id.head);
			hd.name = (TextView)v.findViewById(R.id.name);
			v.setTag(hd);
		}else{
			hd = (Hold)v.getTag();
		}
		// Applied on each bind so that freshly inflated and recycled cells alike get the computed
		// square size.
		ViewGroup.LayoutParams lp = hd.head.getLayoutParams();
		lp.height = h;
		lp.width = w;
		hd.head.setLayoutParams(lp);
		GroupMember data = getItem(position);
		loader.displayImage(data.getUserAvaURL(), hd.head,ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
		// "m" gets the first color; other values and a missing sex get the second. Unlike
		// GoodsMemberAdapter, the nickname is shown in full.
		if(data.getSex() != null){
			if(data.getSex().equals("m")){
				hd.name.setTextColor(0xff82d2fa);
			}else{
				hd.name.setTextColor(0xfffdbec2);
			}
		}else{
			hd.name.setTextColor(0xfffdbec2);
		}
		hd.name.setText(data.getNickName());
		
		return v;
	}
	
	private class Hold{
		ImageView head;
		TextView name;
	}
	
	private void groupMember(String groupId){
		JRHTTPAPIService.groupMember(groupId,new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				// An unsuccessful result and a request failure both end in the same network error
				// toast.
				if(isSuccess){
					if(ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
						GroupMemberRes res = (GroupMemberRes)ress;
						groupMembers = res.getGroupMembers();
						notifyDataSetChanged();
					}else{
						ToastUtil.toastShow(c, ress.getDiscribe());
					}
				}else{
					ToastUtil.toastShow(c, c.getResources().getString(R.string.error_net));
				}
			}
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				ToastUtil.toastShow(c, c.getResources().getString(R.string.error_net));
			}
		});
	}
}
