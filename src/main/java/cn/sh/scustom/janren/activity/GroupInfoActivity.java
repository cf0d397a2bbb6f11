/*
 * Activity that shows one group's profile: header images, name, number, introduction, member
 * count, a strip of member avatars and tags, plus a personal section (group nickname,
 * message-notify toggle) that only members see. Group data arrives either as a serialized "value"
 * intent extra or from a groupDetail request, and freshUi stores it in group, derives isMember and
 * calls checkVisible to switch between the member and non-member layouts. Join, exit, report,
 * nickname and message-ban actions each send a request and update the views from the returned
 * status code. Joining and the notify toggle do chat work on a background thread and then post to
 * the Handler h, which either opens the group chat and finishes (what 1) or sends the ban request
 * (what 2). On back, the current group is written into the launching intent and returned as
 * RESULT_OK.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.BanGroupMsgReq;
import cn.mirilix.jr.model.BanGroupMsgRes;
import cn.mirilix.jr.model.ExitGroupReq;
import cn.mirilix.jr.model.ExitGroupRes;
import cn.mirilix.jr.model.GroupDetailRes;
import cn.mirilix.jr.model.ReportGroupReq;
import cn.mirilix.jr.model.ReportGroupRes;
import cn.mirilix.jr.model.SetGroupNickNameReq;
import cn.mirilix.jr.model.SetGroupNickNameRes;
import cn.mirilix.jr.model.data.GroupDetail;
import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.model.data.GroupTag;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.task.GetUserFriendsService;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.AlertGroup10;
import cn.sh.scustom.janren.view.AlertGroup3;
import cn.sh.scustom.janren.view.GroupInfoTagsItemView;
import cn.sh.scustom.janren.widget.FixGridLayout;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class GroupInfoActivity extends BasicActivity{

	private View v_group;//群组信息入口
	//群组信息区
	private ImageView topbg;//头部背景
	private ImageView groupHead;//头像
	private TextView location;
	private TextView groupName;//群名称
	private TextView groupId;//群号码
	private TextView groupInfo;//群介绍
	private TextView groupSize;//群人数
	private HorizontalListView members;//部分群成员列表
	private View v_dongtai;//群动态
	private ImageView memberHead;//讲话人头像
	private TextView memberNick;//给话人昵称
	private TextView memberSex;//给话人年龄
	private TextView time;//讲话时间
	private ImageView dongtaiPic;//讲话截取
	private View infoTip;//没有加入群进群提示
	
	//群标签
	private FixGridLayout tags;//群标签
	//个人信息区
	private View v_person;
	private TextView nick;
	private ImageView notify;//群信息
	//功能区
	private View qcode;//二维码
	private View v_config;//客户端设置
	private View report;
	private View addGroup;//加入群按钮
	private View quite;//退出群按钮
	private ActionbarView actionbarView;
	private ImageLoader loader;
	/**
	 * False until freshUi reads getIsJoined; exitGroup sets it back to false on success;
	 * checkVisible reads it to choose the layout.
	 */
	private boolean isMember;
	/**
	 * Loading dialog built in initComp; groupDetail shows it and dismisses it in both its failure
	 * and response callbacks.
	 */
	private Dialog pd;
	private String str_groupId;
	/**
	 * Stays null until freshUi runs, so the QR-code click and onBackPressed check it before using
	 * it.
	 */
	private GroupDetail group;
	/**
	 * Overwritten in initData by the "qrInfo" extra, which is null when the launching intent lacks
	 * that key; groupJoin passes it as given.
	 */
	private String qrInfo = ""; 
	
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_groupinfo;
	}
	@Override
	public void initComp() {
		pd = Tools.createLoadingDialog(this, "正在获取群组信息...", true);
		// Neither back nor an outside touch closes the dialog, so it stays up until a groupDetail
		// callback dismisses it.
		pd.setCancelable(false);
		pd.setCanceledOnTouchOutside(false);	
		
		actionbarView = (ActionbarView)findViewById(R.id.actionbar);
		//群组信息区
		topbg = (ImageView) findViewById(R.id.topbg);
		groupHead = (ImageView) findViewById(R.id.head);
		location = (TextView) findViewById(R.id.location);
		groupName = (TextView) findViewById(R.id.groupName);
		groupId = (TextView) findViewById(R.id.groupId);
		groupInfo = (TextView) findViewById(R.id.groupInfo);
		groupSize = (TextView) findViewById(R.id.groupMember);
		members = (HorizontalListView) findViewById(R.id.members);
		v_dongtai = findViewById(R.id.v_dongtai);
		memberHead = (ImageView) findViewById(R.id.memberHead);
		memberNick = (TextView) findViewById(R.id.memberName);
		memberSex = (TextView) findViewById(R.id.memberSex);
		time = (TextView) findViewById(R.id.time);
		dongtaiPic = (ImageView) findViewById(R.id.dongtaiInfo);
		infoTip = findViewById(R.id.infotip);
		//群 标签区
		tags = (FixGridLayout) findViewById(R.id.tags);
		
		//个人信息区
		v_person = findViewById(R.id.v_personal);
		nick = (TextView) findViewById(R.id.nick);
		notify = (ImageView) findViewById(R.id.notify);
		//功能区
		qcode = findViewById(R.id.qcode);
		v_config = findViewById(R.id.v_config);
		report = findViewById(R.id.report);
		addGroup = findViewById(R.id.addgroup);
		quite = findViewById(R.id.quite);
		v_group = findViewById(R.id.v_group);
		loader = ImageLoader.getInstance();
		// The join button stays disabled until checkVisible enables it for a non-member.
		addGroup.setEnabled(false);
	}

	@Override
	public void initData() {
		try {
			if(MyApplication.getInstance().isLogin()){
				// The client settings entry is only made visible for a logged-in user; otherwise
				// it keeps its layout visibility.
				v_config.setVisibility(View.VISIBLE);
			}
			str_groupId = getIntent().getStringExtra("GROUP_ID");
			qrInfo = getIntent().getStringExtra("qrInfo");
			//初始化菜单
			checkVisible();
			//群组信息
			Serializable objects = getIntent().getSerializableExtra("value");
			// A passed-in GroupDetail is shown at once with no network call; only when the extra
			// is missing is the detail fetched by group id.
			if(objects!=null){
				GroupDetail groupDetail = (GroupDetail) objects;
				freshUi(groupDetail);
			}else{//网络获取群组详细信息
				groupDetail(str_groupId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListener() {
		actionbarView.setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//进入群组
		v_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2GroupMember(context, str_groupId);
			}
		});
		//群内部分成员
		members.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				IntentUtil.go2GroupMember(context, str_groupId);
			}
		});
		//修改群昵称
		nick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 routes the edited text back through onActivityResult to
				// setGroupNickName.
				startActivityForResult(new Intent(GroupInfoActivity.this, EditActivity.class).putExtra("key", "nick").putExtra("value", nick.getText().toString().trim()).putExtra("title", "修改群昵称"), 1);
			}
		});
		
		//接收暂停群消息
		notify.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle's work starts with ChatUtil calls on a new thread; the server request
				// follows later through the Handler's what 2.
				new Thread(r).start();
			}
		});
		//群二维码
		qcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null == group){
					return;
				}
				// The QR screen reads the group from the application object rather than from the
				// intent, so it must be stored before starting that screen.
				MyApplication.getInstance().setGroupDetail(group);
				startActivity(new Intent(GroupInfoActivity.this, QRCodeGenerateActivity.class).putExtra("type", 3));
			}
		});
		
		//群举报  
		report.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reportGroup(str_groupId);
			}
		});
		//加入群
		addGroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyApplication.getInstance().isLogin()){
					groupJoin(str_groupId);
				}else{
					IntentUtil.go2Login(context);
				}
			}
		});
		//退出群
		quite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitGroup(str_groupId);
			}
		});
	}
	
	/**
	 * Created without an explicit Looper, so it binds to the thread that builds the activity;
	 * background threads post here so that UI and navigation work runs on that thread.
	 */
	private Handler h = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Set by groupJoin's worker to the join response's describe text, which is handed
				// on unchanged as the chat target.
				Object obj = msg.obj;
				GroupInfoActivity.this.startService(new Intent(GroupInfoActivity.this.context, GetUserFriendsService.class));
				IntentUtil.go2ChatGroup(context, (String)obj);
				// The info screen closes after the chat screen is launched.
				GroupInfoActivity.this.finish();
				break;
			case 2:
				banGroupMsg(str_groupId);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 接收，暂停群消息
	 */
	private Runnable r = new Runnable() {
		@Override
		public void run() {
			try {
				// Selected means messages are received (freshUi selects it when getIsBaned is 0),
				// so a selected state is added to the not-notify list; the selection itself only
				// flips once banGroupMsg gets status 2000.
				if(notify.isSelected()){
					ChatUtil.getInstance().addGroupMsgNotNotify(str_groupId);
				}else{
					ChatUtil.getInstance().removeGroupMsgNotNotify(str_groupId);
				}
				h.sendEmptyMessage(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent in) {
		super.onActivityResult(requestCode, resultCode, in);
		// Any result other than RESULT_OK, including a cancelled edit, is ignored and nothing is
		// sent.
		if(resultCode != RESULT_OK){
			return ;
		}
		switch (requestCode) {
		case 1:
			String value = in.getStringExtra("value");
			setGroupNickName(str_groupId, value);
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// When no group was ever loaded, finish runs without setting a result.
		if(group != null){
			getIntent().putExtra("value", group);
			GroupInfoActivity.this.setResult(RESULT_OK, getIntent());
		}
		finish();
	}
	
	private void checkVisible() {
		// The join button is enabled exactly when the user is not a member, so a finished exit
		// makes it usable again.
		addGroup.setEnabled(!isMember);
		if(isMember){//已经加入该群
			v_dongtai.setVisibility(View.VISIBLE);
			infoTip.setVisibility(View.GONE);
			v_person.setVisibility(View.VISIBLE);
			addGroup.setVisibility(View.GONE);
			quite.setVisibility(View.VISIBLE);
		}else{//没有加入该群
			v_dongtai.setVisibility(View.GONE);
			infoTip.setVisibility(View.VISIBLE);
			v_person.setVisibility(View.GONE);
			
			quite.setVisibility(View.GONE);
			addGroup.setVisibility(View.VISIBLE);
		}
	}
	private void freshUi(GroupDetail groupDetail) {
		group = groupDetail;
		// Selected when getIsBaned is 0, which is the state banGroupMsg maps to sending 1.
		notify.setSelected(group.getIsBaned()==0);
		loader.displayImage(group.getGroupImgURL(), topbg, ImageOption.getInstance().getOptions_groupinfo_bg());
		loader.displayImage(group.getGroupAvaURL(), groupHead, ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
		location.setText(group.getGroupAddress());
		// Only values 0 and 1 change the entry's visibility; any other value leaves whatever
		// visibility it already had.
		if(group.getIsShowMeb()==0){
			v_group.setVisibility(View.GONE);//不显示群成员，不能进入群组详情页
		}else if(group.getIsShowMeb()==1){
			v_group.setVisibility(View.VISIBLE);//显示群成员，可以进入群组详情展示群成员
		}
		actionbarView.setMidTxt(group.getGroupName());
		groupName.setText(group.getGroupName());
		groupId.setText(group.getGroupNo());
		groupInfo.setText(group.getGroupSign());
		// Shown as used over total, e.g. 12 used of 200 gives "12/200".
		groupSize.setText(group.getGroupUsedSize()+"/"+group.getGroupSize());
		List<GroupMember> groupMember = group.getGroupMembers();
		// A new adapter is built on every refresh, so the strip always reflects the latest member
		// list.
		memberAdapter = new MemberAdapter(groupMember);
		members.setAdapter(memberAdapter);
		//群标签
		tags.removeAllViews();
		if(group.getGroupTags()!= null){
			for (GroupTag tag : group.getGroupTags()) {
				GroupInfoTagsItemView tv = new GroupInfoTagsItemView(GroupInfoActivity.this);
				tv.getTxt().setText(tag.getTagName());
				tags.addView(tv);
			}
		}
		// Membership is taken from the server's join flag compared with GroupDetail.JOIN_YES;
		// every other value counts as not joined.
		isMember = group.getIsJoined()==GroupDetail.JOIN_YES;
		nick.setText(group.getuGroupNickName());
		checkVisible();
	}
	
	private void exitGroup(final String groupId) {
		ExitGroupReq req = new ExitGroupReq(MyApplication.getInstance(), groupId);
		
		JsonService.getInstance().post(BasicConfig.exitGroup, req, new SimpleJsonHandler(){

			@Override
			public void resHandler(JsonRes jsonRes) {}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.printLogE("用户退出群", t);
				
				ExitGroupRes res = Tools.json2Obj(t, ExitGroupRes.class);
				// A body that cannot be parsed into ExitGroupRes is reported as a connection
				// failure.
				if(res == null){
					ToastUtil.toastShow(context, "网络连接失败!");
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4205.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4205.getName());
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4206.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4206.getName());
				}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){//退群成功
					// Only the layout is switched back to non-member here; group still holds the
					// last fetched details.
					isMember = false;
					// The friends service is restarted, open group chat screens get the
					// close_activity broadcast, and the group's local messages and conversation
					// are removed.
					GroupInfoActivity.this.startService(new Intent(GroupInfoActivity.this,GetUserFriendsService.class));
					GroupInfoActivity.this.sendBroadcast(new Intent("close_activity"));//关闭群组对话界面
					ChatUtil.getInstance().deletAllMsg(groupId);/*清空该群所有消息和会话*/
					checkVisible();
				}else{
					ToastUtil.toastShow(context, "退群失败!"+res.getStatusCode());
				}
			}
		});
	}
	private void groupJoin(String groupId) {
		// Disabled while the request is pending so repeated taps cannot send several joins.
		addGroup.setEnabled(false);
		JRHTTPAPIService.groupjoin(groupId,qrInfo, new JrhttpRes(){

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				ToastUtil.toastShow(GroupInfoActivity.this.context, getString(R.string.error_net));
				// A transport failure turns the button back on so the user can retry.
				addGroup.setEnabled(true);
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,final BasicRes res) {
				if(isSuccess){
					if(res.getStatusCode()==JRErrorCode.STATUS_2000.getValue()){
						ToastUtil.toastShow(GroupInfoActivity.this.context, "加入群组成功");
						addGroup.setEnabled(false);
						// ChatUtil.joinGroup runs off the UI thread; the Handler then starts the
						// friends service, opens the chat and finishes this screen.
						new Thread(new Runnable() {
							public void run() {
								ChatUtil.getInstance().joinGroup(res.getDiscribe());
								Message m = h.obtainMessage();
								m.obj = res.getDiscribe();
								m.what=1;
								h.sendMessage(m);
							}
						}).start();
						// Returning here skips the re-enable at the end, so the button stays
						// disabled after a successful join.
						return;
					}else if(res.getStatusCode()==JRErrorCode.STATUS_4827.getValue()){
						AlertGroup3 al = new AlertGroup3(GroupInfoActivity.this.context);
						try {
							// Only this alert's show is guarded, so a failure to show it cannot
							// crash the callback.
							al.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(res.getStatusCode()==JRErrorCode.STATUS_4828.getValue()){
						AlertGroup10 al = new AlertGroup10(GroupInfoActivity.this.context);
						al.show();
					}else{
						ToastUtil.toastShow(GroupInfoActivity.this.context, res.getDiscribe());
					}
				}else{
					ToastUtil.toastShow(GroupInfoActivity.this.context, getString(R.string.error_net));
				}
				// Reached by every path except success, including both alert cases and the toast
				// paths, so the user can try again.
				addGroup.setEnabled(true);
			}
		});
	}
	
	private void groupDetail(final String groupid) {
		try {
			// Show and dismiss are wrapped because they can fail when the window is no longer in a
			// state to show them.
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		JRHTTPAPIService.groupDetail(groupid, new JrhttpRes(){

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl,BasicRes ress) {
				if(isSuccess){
					if(ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
						// Casting assumes this call yields a GroupDetailRes on status 2000.
						GroupDetailRes res = (GroupDetailRes) ress;
						freshUi(res.getGroup());
					}else{
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				}else{
					ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
				}
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void reportGroup(final String groupId) {
		// A logged-out user is sent to login and no report is sent.
		if(!MyApplication.getInstance().isLogin()){
			IntentUtil.go2Login(context);
		}else{
			ReportGroupReq req = new ReportGroupReq(MyApplication.getInstance(), groupId);
			
			JsonService.getInstance().post(BasicConfig.reportGroup, req, new SimpleJsonHandler(){

				@Override
				public void resHandler(JsonRes jsonRes) {}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					LogUtil.printLogE("用户举报群", t);
					
					ReportGroupRes res = Tools.json2Obj(t, ReportGroupRes.class);
					if(res == null){
						ToastUtil.toastShow(context, "网络连接失败!");
					}else if(res.getStatusCode() == JRErrorCode.STATUS_4207.getValue()){
						ToastUtil.toastShow(context, JRErrorCode.STATUS_4207.getName());
					}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){
						ToastUtil.toastShow(context, "举报成功!");
					}else{
						ToastUtil.toastShow(context, "举报失败!"+res.getStatusCode());
					}
				}
			});
		}
	}
	
	private void setGroupNickName(final String groupId, final String uGroupNickName) {
		SetGroupNickNameReq req = new SetGroupNickNameReq(MyApplication.getInstance(), groupId, uGroupNickName);
		
		JsonService.getInstance().post(BasicConfig.setGroupNickName, req, new SimpleJsonHandler(){

			@Override
			public void resHandler(JsonRes jsonRes) {}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				SetGroupNickNameRes res = Tools.json2Obj(t, SetGroupNickNameRes.class);
				if(res == null){
					ToastUtil.toastShow(context, "网络连接失败!");
				}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){//设置成功
					// The new nickname is shown at once, then groupDetail reloads the whole group,
					// showing the loading dialog again and running freshUi.
					nick.setText(uGroupNickName);
					groupDetail(str_groupId);
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4001.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4001.getName());
				}else{
					ToastUtil.toastShow(context, "修改昵称失败!"+res.getStatusCode());
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.toastShow(context, "网络连接失败!");
			}
		});
	}

	private void banGroupMsg(String groupId) {
		BanGroupMsgReq req;
		if(notify.isSelected()){//设置接受群消息
			// A selected notify sends 1 and an unselected one sends 0.
			req = new BanGroupMsgReq(1,groupId);
		}else{//设置屏蔽群消息
			req = new BanGroupMsgReq(0,groupId);
		}
		
		JsonService.getInstance().post(BasicConfig.banGroupMsg, req, new SimpleJsonHandler(){

			@Override
			public void resHandler(JsonRes jsonRes) {}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				BanGroupMsgRes res = Tools.json2Obj(t, BanGroupMsgRes.class);
				if(res == null){
					ToastUtil.toastShow(context, "网络连接失败!");
				}else if(res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()){//设置成功
					// The selection flips only after the server confirms, matching the state r
					// already applied locally.
					notify.setSelected(!notify.isSelected());
				}else if(res.getStatusCode() == JRErrorCode.STATUS_4209.getValue()){
					ToastUtil.toastShow(context, JRErrorCode.STATUS_4209.getName());
				}else{
					ToastUtil.toastShow(context, "屏蔽群信息失败!"+res.getStatusCode());
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ToastUtil.toastShow(context, "网络连接失败!");
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	//群成员~~~~~~~~~~~~~~~~~~~~~~
	private MemberAdapter memberAdapter;
	private class MemberAdapter extends BaseAdapter{

		private List<GroupMember> groupMembers;
		/**
		 * Side length in pixels of each avatar and the inner padding applied to it, both computed
		 * once in the constructor.
		 */
		int w;int padding;
		private LayoutInflater inflater = getLayoutInflater();
		public MemberAdapter(List<GroupMember> groupMember){
			this.groupMembers = groupMember;
			DisplayMetrics dm = GroupInfoActivity.this.getResources().getDisplayMetrics();
			// Multiplying by 5 before dividing keeps integer precision; with widthPixels 1080 and
			// a 30 px dimension, (1080-30)*5 = 5250, /6 = 875, /5 = 175 px, so each avatar takes
			// about a sixth of the usable width.
			w = (dm.widthPixels - GroupInfoActivity.this.getResources().getDimensionPixelSize(R.dimen.space_10dp))*5/6/5;
			padding = GroupInfoActivity.this.getResources().getDimensionPixelSize(R.dimen.space_5dp);
		}
		
		@Override
		public int getCount() {
			// A null member list shows an empty strip instead of failing, and getItem is then
			// never called.
			return groupMembers==null?0:groupMembers.size();
		}

		@Override
		public GroupMember getItem(int position) {
			return groupMembers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the item click listener ignores position and id anyway.
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// A fresh row is inflated for each position and the recycled view v is not reused.
			View view = inflater.inflate(R.layout.adapter_member, null);
			ImageView iv = (ImageView) view.findViewById(R.id.head);
			ViewGroup.LayoutParams lp = iv.getLayoutParams();
			// The avatar is forced to a square of side w, with padding set inside that square.
			lp.height=w;
			lp.width=w;
			iv.setLayoutParams(lp);
			iv.setPadding(padding, padding, padding, padding);
			GroupMember item = getItem(position);
			loader.displayImage(item.getUserAvaURL(), iv, ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
			return view;
		}
		
	}
}
