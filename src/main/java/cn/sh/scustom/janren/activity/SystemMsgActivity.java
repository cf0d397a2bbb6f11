/*
 * Shows the signed-in user's stored system messages in a pull-to-refresh list and opens the
 * matching screen when one is tapped. The list is reloaded from GetuiUtil.getSystemData for the
 * local user id on resume, on pull-down, and whenever an "action_chatmessage" broadcast arrives
 * through the receiver registered in initComp and removed in onDestroy. Most message types are
 * marked read on tap and send that same broadcast, so this page's own receiver reloads the list as
 * the next screen opens.
 */
package cn.sh.scustom.janren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.SystemMsgAdapter;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;
import cn.sh.scustom.janren.sqlite.getui.GetuiUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.widget.NewsPullToRefreshListView_circle;
import cn.sh.scustom.janren.widget.NewsRefreshListener;

import java.util.List;

/**
 * 
 * ClassName: SystemMsgActivity
 * Description: 系统消息页面
 *
 */
public class SystemMsgActivity extends BasicActivity {
	
	private NewsPullToRefreshListView_circle msg_listview;
	/**
	 * Its rows are replaced on every reload, and onItemClick reads them back by list position.
	 */
	private SystemMsgAdapter adapter;
	private ActionbarView actionbarView;
	

	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_system_msg;
	}

	@Override
	protected void initComp() {
		try{
			// Any failure to register is only printed, so the page then shows no live refreshes
			// but still loads on resume and pull-down.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("action_chatmessage");
			context.registerReceiver(br, intentFilter);
		}catch (Exception ex){
			ex.printStackTrace();
		}
		msg_listview = (NewsPullToRefreshListView_circle) findViewById(R.id.systemmsg_listview);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
	}

	@Override
	protected void initData() {
		adapter = new SystemMsgAdapter(context);
		msg_listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		try{
			// The user id from getLocalUser is read below, so a logged-out session leaves the page
			// before any query.
			if(!MyApplication.getInstance().isLogin()){
				ToastUtil.toastShow(context, "查看消息出错,请退出账号后,重新登陆!");
				finish();
				// Android requires super.onResume even on this early exit, or the framework throws
				// when the method returns.
				super.onResume();
				return;
			}
			// Queried on the UI thread by the local user's id; any exception is printed and the
			// list keeps its previous rows.
			List<GetuiData> datas = GetuiUtil.getInstance().getSystemData(context,MyApplication.getInstance().getLocalUser().getId());
			adapter.setList(datas);
			adapter.notifyDataSetChanged();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		try{
			unregisterReceiver(br);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void initListener() {
		//【核心】下拉刷新监听
		msg_listview.setOnRefreshListener(new NewsRefreshListener() {
			
			@Override
			public void onRefresh() {
				//刷新完成
				msg_listview.onRefreshComplete();
				// The spinner is closed before the synchronous query, then the adapter's list is
				// swapped in and redrawn.
				List<GetuiData> datas = GetuiUtil.getInstance().getSystemData(context,MyApplication.getInstance().getLocalUser().getId());
				adapter.setList(datas);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onGetDown() {
				//刷新完成
				msg_listview.onRefreshComplete();
			}

			@Override
			public void onFreshComplate() {
				
			}
		});
		
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		msg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh header counts as a list position, so it is subtracted: with
				// one header, tapping the first message gives position 1 and adapter index 0.
				GetuiData data = adapter.getItem(position-msg_listview.getHeaderViewsCount());
				String keyIdValue = data.getKeyId();
				// Each message type sends keyId or content to a different screen; a type with no
				// case here does nothing on tap.
				switch (data.getDataType()) {
				case 13:
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					// Marking read comes first so the reload triggered by this broadcast, received
					// by br on this page, already sees the new state.
					sendBroadcast(new Intent("action_chatmessage"));
					IntentUtil.go2ThemePost(context, keyIdValue);
					break;
				case 14:
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					// Here content is used as the search text, and this class name is passed as
					// the caller.
					IntentUtil.go2SearchResult(context, data.getContent(), SystemMsgActivity.class.getName());
					break;
				case 15://html5页面
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					IntentUtil.go2Web(context, data.getContent());
					break;
				case 16:
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					IntentUtil.go2GroupInfo(context, keyIdValue);
					break;
				case 17://聊天消息
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					if(data.getType()==0){
						IntentUtil.go2ChatPerson(context,keyIdValue);
					}
					else{
						IntentUtil.go2ChatGroup(context,keyIdValue);
					}
					break;
				case 18://主页
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					IntentUtil.go2HomePage(context, keyIdValue);
					break;
				case 19:
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					// 86400000 ms is 24 hours, so the hostel opens with a stay from now until the
					// same time tomorrow.
					IntentUtil.go2Hostel(context, keyIdValue, System.currentTimeMillis(), System.currentTimeMillis()+86400000L);
					break;
				case 21:
				case 22:
				case 23:
				case 24:
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					IntentUtil.go2PostDetail(context, keyIdValue);
					break;
				// These types all open the same comment list and, unlike the others, are neither
				// marked read nor broadcast here.
				case 31:
				case 32:
				case 35:
				case 36:
				case 37:
				case 38:
				case 51:
				case 52:
					IntentUtil.go2GetuiComment(context);
					break;
				case 39:
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					// An "h" or "H" prefix on keyId selects a hostel order; any other id is opened
					// as a regular order.
					if (keyIdValue.startsWith("h")
							|| keyIdValue.startsWith("H")) {
						IntentUtil.go2HostelOrderStatus(context, keyIdValue);
					} else {
						IntentUtil.go2MyOrderDetail(context, keyIdValue);
					}
					break;
				case 53:
					GetuiUtil.getInstance().setGeituiRead(context, MyApplication.getInstance().getLocalUser().getId(), data.getKeyId());
					sendBroadcast(new Intent("action_chatmessage"));
					IntentUtil.go2StoreDetailOri(context, keyIdValue);
					break;
				default:
					break;
				}
				
			}
		});
	}
	
	/**
	 * Reloads the system messages whenever a new chat message broadcast arrives.
	 */
	private BroadcastReceiver br = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action triggers a reload; other intents reaching the receiver are ignored.
			if ("action_chatmessage".equals(intent.getAction())) {
				// Skips broadcasts that arrive before initData has created the adapter.
				if (adapter != null) {
					List<GetuiData> datas = GetuiUtil.getInstance().getSystemData(context,MyApplication.getInstance().getLocalUser().getId());
					adapter.setList(datas);
					adapter.notifyDataSetChanged();
				}
			} 
		}
	};
	
	
}
