/*
 * Binds a list of JRGroupData to rows that show name, sign, used/total size and a head image, and
 * makes each row clickable. A logged-out tap opens the group info screen. A logged-in tap shows a
 * loading dialog and asks the server whether the user is already a member. If so, it posts message
 * 1 to the shared Handler, which starts GetUserFriendsService and opens the group chat; if not, it
 * calls groupJoin. A successful join, or a join answered with STATUS_4003 or 4203, also ends at
 * that message; other status codes become toasts or alert dialogs.
 */
package cn.sh.scustom.janren.adapter.jr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GroupJoinRes;
import cn.mirilix.jr.model.IsGroupMemberRes;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.AlertGroup10;
import cn.sh.scustom.janren.view.AlertGroup3;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 集团
 * 
 */
public class JRGroupAdapter extends BaseAdapter 
{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list itself, not a copy; getCount and getView read it on every call.
	 */
	private List<JRGroupData> data;
	private ImageLoader loader = ImageLoader.getInstance();
	public JRGroupAdapter(Context c,List<JRGroupData> d)
	{
		this.context = c;
		inflater = LayoutInflater.from(c);
		this.data = d;
	}
	@Override
	public int getCount() 
	{
		return data.size();
	}

	@Override
	public JRGroupData getItem(int i) 
	{
		return data.get(i);
	}

	@Override
	public long getItemId(int i) 
	{
		// The position doubles as the id, so ids are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(final int i, View v, ViewGroup viewGroup) 
	{
		Holder hold;
		// Row recycling: inflate and find the child views only for a new row, then cache them in
		// the tag for reuse.
		if(v == null)
		{
			hold = new Holder();
			v = inflater.inflate(R.layout.adapter_jr_group, null);
			hold.sign = (TextView)v.findViewById(R.id.jr_group_sign);
			hold.size = (TextView)v.findViewById(R.id.jr_group_size);
			hold.head = (ImageView)v.findViewById(R.id.jr_group_head);
			hold.name = (TextView)v.findViewById(R.id.jr_group_name);
			v.setTag(hold);
		}else
		{
			hold = (Holder)v.getTag();
		}
		// A final reference for the click listener; the listener is set again on every bind, so a
		// recycled row always acts on its current item.
		final JRGroupData jrGroupData=data.get(i);
		hold.name.setText(data.get(i).getGroupName());
		hold.sign.setText(data.get(i).getGroupSign());
		// Shown as used over total, e.g. 12 used of 50 gives "12/50".
		hold.size.setText(data.get(i).getGroupUsedSize()+"/"+data.get(i).getGroupSize());
		
		loader.displayImage(data.get(i).getGroupImgURL(), hold.head, new HeadLoadingListener());
		v.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only logged-in users get the membership check; others just see the group info.
				if(MyApplication.getInstance().isLogin())
				{
					isGroupMember(jrGroupData);
				}else{
					IntentUtil.go2GroupInfo(context, jrGroupData.getGroupId());
				}
			}
		});
		return v;
	}
	
	private class Holder
	{
		TextView name;
		TextView sign;
		ImageView head;
		TextView size;
	}
	
	private void toast(String msg)
	{
		ToastUtil.toastShow(context, msg);
	}
	
	
	/**
	 * 判断是否加入群之前，先判断是否是群成员
	 * @param item
	 */
	private void isGroupMember(final JRGroupData item)
	{
		// The dialog stays up until one of the two callbacks dismisses it.
		final Dialog dialog = Tools.createLoadingDialog(context, "请稍后...", false);
		dialog.show();
		JRHTTPAPIService.isGroupMember(item.getGroupId(), new JrhttpRes(){
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) {
				// Dismissed first, so the dialog closes on every outcome, including a null
				// response or isSuccess being false.
				dialog.dismiss();
				if(isSuccess)
				{
					IsGroupMemberRes res = (IsGroupMemberRes)ress;
					if(res ==null)
					{
						ToastUtil.toastShow(context, "获取数据失败");
						return;
					}
					if(res.getStatusCode() == JRErrorCode.STATUS_4201.getValue())
					{
						ToastUtil.toastShow(context, JRErrorCode.STATUS_4201.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_4002.getValue())
					{
						ToastUtil.toastShow(context, JRErrorCode.STATUS_4002.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_4003.getValue())
					{
						ToastUtil.toastShow(context, JRErrorCode.STATUS_4003.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_4004.getValue())
					{
						ToastUtil.toastShow(context, JRErrorCode.STATUS_4004.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue())
					{
						//当用户是群成员时，直接跳到群界面，否则就加入该群
						if(res.getIsGroupMember()==1)
						{
							// Navigation goes through the Handler rather than running directly in
							// this callback; an isGroupMember value other than 1 or 0 does
							// nothing.
							Message msg = h.obtainMessage();
							msg.what = 1;
							msg.obj = item;
							h.sendMessage(msg);
						}else if(res.getIsGroupMember()==0){
							groupJoin(item);
						}
					}else{
						// Any code not listed above is shown raw to the user.
						ToastUtil.toastShow(context, "错误代码:" + res.getStatusCode());
					}
				}
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) 
			{
				// A transport failure only closes the dialog and shows no message.
				dialog.dismiss();
			}

			
			

});  
	}
	
	/**
	 * Uses the default constructor, so it is bound to the looper of the thread that creates the
	 * adapter and handles what == 1 there.
	 */
	private Handler h = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				context.startService(new Intent(context,GetUserFriendsService.class));
				// This local shadows the adapter's data list field.
				JRGroupData data=(JRGroupData) msg.obj;
				IntentUtil.go2ChatGroup(context, data);
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Despite its name, the parameter is the whole group item, which is passed on to the chat
	 * screen.
	 */
	private void groupJoin(final JRGroupData groupId)
	{
		if (!MyApplication.getInstance().isLogin())
		{
			IntentUtil.go2Login(context);
    		return;
    	}
		//调用网络请求接口
		JRHTTPAPIService.groupjoin(groupId.getGroupId(), new JrhttpRes()
		{
			@Override
			public void responseResult(boolean isSuccess, String reqUrl,
					BasicRes ress) 
			{
				if(isSuccess)
				{
					GroupJoinRes res = (GroupJoinRes)ress;
					if(res.getStatusCode() == JRErrorCode.STATUS_4201.getValue())
					{
						toast(JRErrorCode.STATUS_4201.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_4002.getValue())
					{
						toast(JRErrorCode.STATUS_4002.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_4003.getValue()
							||res.getStatusCode()==4203)
					{
						// 4003 and the bare 4203 lead straight to the chat screen, just as a
						// successful join does.
						Message msg = h.obtainMessage();
						msg.what = 1;
						msg.obj = groupId;
						h.sendMessage(msg);
					}else if(res.getStatusCode() == JRErrorCode.STATUS_4004.getValue())
					{
						toast(JRErrorCode.STATUS_4004.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue())
					{
						Message msg = h.obtainMessage();
						msg.what = 1;
						// On success the item's group id is overwritten with the response's
						// discribe value before navigating, which changes the entry in the shared
						// list.
						groupId.setGroupId(res.getDiscribe());
						msg.obj = groupId;
						h.sendMessage(msg);
					}else if (ress.getStatusCode() == JRErrorCode.STATUS_4827.getValue()) {
						// 4827 and 4828 show their own alert dialogs instead of a toast.
						AlertGroup3 al=new AlertGroup3(context);
	    				al.show();
					}else if(ress.getStatusCode() == JRErrorCode.STATUS_4828.getValue()) {
						AlertGroup10 al=new AlertGroup10(context);
	    				al.show();
					}else{
						// Fallback: shows the server's description text.
						toast(res.getDiscribe());
					}
				}else{
					// Reached when the request completed but isSuccess is false.
					toast("加入群组失败,请稍候重试");
				}
			}
			@Override
			public void onJRHttpRequestFailure(Throwable t, 
					int errorNo,
					String strMsg, 
					String className) 
			{
				toast("加入群组失败,请稍候重试");
			}

       });   
	}
	
}
