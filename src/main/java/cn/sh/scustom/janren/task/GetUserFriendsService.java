/*
 * A started service that refreshes local contact data for a logged-in user in three chained steps:
 * followed users, then groups, then banned users. Each step's response is written to the database
 * and the chat-data store on a new worker thread. Each step posts a message to Handler h whatever
 * the outcome, and the handler starts the next request. After the ban list, the service records in
 * Preference that friends were loaded, broadcasts action_fresh_msg_info and stops itself.
 */
package cn.sh.scustom.janren.task;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.mirilix.jr.model.FrListRes;
import cn.mirilix.jr.model.GetUserFollowListRes;
import cn.mirilix.jr.model.UserBanListRes;
import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.ShieldUser;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.Frinds;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.chat.ChatDataUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Preference;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class GetUserFriendsService extends Service implements Serializable{
	/**
	 * Message codes for Handler h, one per finished step, and each code selects the step that
	 * follows it.
	 */
	private final int what_getUserFollowList = 0;
	private final int what_getFrList = 1;
	private final int what_getUserBanList = 2;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only a logged-in user with a non-null id starts the chain; otherwise no request is made.
		if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getLocalUser() != null && MyApplication.getInstance().getLocalUser().getId() != null) {
			getUserFollowList(MyApplication.getInstance().getLocalUser().getId());
		}
		// START_NOT_STICKY keeps the system from restarting the service if it is killed before the
		// chain ends.
		return START_NOT_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void getUserFollowList(final String userId){
		JRHTTPAPIService.getUserFollowList(userId, 0, new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, final BasicRes ress) {
				if (isSuccess && ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The clearing runs first in the chain, before any followed-user,
							// group or banned-user row is added.
							DBHelper.getInstance(getBaseContext()).clearContactsData();
							GetUserFollowListRes res = (GetUserFollowListRes) ress;
							List<AvaVo> list = res.getList();
							if (list != null)
							for (Iterator iterator = list.iterator(); iterator.hasNext();) {
								AvaVo avaVo = (AvaVo) iterator.next();
								Frinds f = ObjectConver.avavo2Frinds(avaVo);
								// Followed users are stored with data type 4 and add status 1.
								// Groups use type 2, and banned users use type 3 with add status
								// 3.
								f.setDataType(4);
								f.setAddStatus(1);
								f.setId(avaVo.getUserId());
								// The owner id is set only while logged in; an exception here is
								// logged, and the row is still added.
								try {
									if (MyApplication.getInstance().isLogin()) {
										f.setMid(MyApplication.getInstance().getLocalUser().getId());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								DBHelper.getInstance(getBaseContext()).addFrToDB(f);

								// Each followed user's id, avatar and nickname are also saved as a
								// PERSON chat entry.
								ChatData data = new ChatData();
								data.setType(ChatData.PERSON);
								data.setUserId(avaVo.getUserId());
								data.setUrl(avaVo.getAvaImgURL());
								data.setName(avaVo.getNickName());
								ChatDataUtil.getInstant().updateChatData(data);
							}
							
							// Sent from the worker thread after all rows are written, and the
							// handler then runs the group step on its own thread.
							h.sendEmptyMessage(what_getUserFollowList);
							
						}
					}).start();
				}else{
					// A non-2000 status or an unsuccessful response still moves the chain on to
					// the group step.
					h.sendEmptyMessage(what_getUserFollowList);
				}
			}
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				h.sendEmptyMessage(what_getUserFollowList);
			}
		});
	}
	
	private void getFrList(){
		JRHTTPAPIService.getFrList(new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, final BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								FrListRes res = (FrListRes) ress;
								if(res.getGroups() != null){
									// When logged out, no group rows are written, but the chain
									// still continues.
									if (MyApplication.getInstance().isLogin()) {
										for (int i = 0; i < res.getGroups().size(); i++) {
											Group group = res.getGroups().get(i);
											Frinds f = ObjectConver.group2Frinds(group);
											f.setDataType(2);
											f.setId(group.getGroupId());
											// If getting the owner id or adding the row fails,
											// only that group's row is skipped; its chat entry is
											// still updated.
											try {
												f.setMid(MyApplication.getInstance().getLocalUser().getId());
												
												DBHelper.getInstance(getBaseContext()).addFrToDB(f);
											} catch (Exception e) {
												e.printStackTrace();
											}
											
											ChatData data = new ChatData();
											data.setType(ChatData.GROUP);
											data.setUserId(group.getGroupId());
											data.setUrl(group.getGroupAvaURL());
											data.setName(group.getGroupName());
											ChatDataUtil.getInstant().updateChatData(data);
										}
										
									}
								}
								
								h.sendEmptyMessage(what_getFrList);
							}
						}).start();
					}else{
						h.sendEmptyMessage(what_getFrList);
					}
				}else{
					h.sendEmptyMessage(what_getFrList);
				}
			}
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				h.sendEmptyMessage(what_getFrList);
			}
		});
	}
	
	private void getUserBanList(){
		JRHTTPAPIService.getUserBanList(new JrhttpRes() {
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, final BasicRes ress) {
				if (isSuccess) {
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (MyApplication.getInstance().isLogin()) {
									UserBanListRes res = (UserBanListRes) ress;
									if(res.getBanList() != null){
										for (int i = 0; i < res.getBanList().size(); i++) {
											ShieldUser shieldUser = res.getBanList().get(i);
											Frinds f = ObjectConver.shieldUser2Friends(shieldUser);
											f.setDataType(3);
											f.setAddStatus(3);
											
											f.setMid(MyApplication.getInstance().getLocalUser().getId());
											
											DBHelper.getInstance(getBaseContext()).addFrToDB(f);
											
											ChatData data = new ChatData();
											data.setType(ChatData.PERSON);
											data.setUserId(shieldUser.getBanId());
											data.setUrl(shieldUser.getAvatarHd());
											data.setName(shieldUser.getNickName());
											ChatDataUtil.getInstant().updateChatData(data);
										}
									}
								}
								h.sendEmptyMessage(what_getUserBanList);
							}
						}).start();
					}else{
						h.sendEmptyMessage(what_getUserBanList);
					}
				}else{
					h.sendEmptyMessage(what_getUserBanList);
				}
			}
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				h.sendEmptyMessage(what_getUserBanList);
			}
		});
	}

	/**
	 * Created when the service is constructed, so it uses that thread's Looper. Each case starts
	 * the next step, and the last case ends the service.
	 */
	private Handler h = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case what_getUserFollowList:
				getFrList();
				break;
			case what_getFrList:
				getUserBanList();
				break;
			case what_getUserBanList:
				// Marks the friends load as done before telling listeners to refresh message info.
				Preference.writeFriendsService(true);
				sendBroadcast (new Intent ("action_fresh_msg_info"));
				stopSelf();
				break;

			default:
				break;
			}
			
			super.handleMessage(msg);
		}
		
	};

}
