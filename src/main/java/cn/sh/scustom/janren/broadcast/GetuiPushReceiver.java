/*
 * Handles broadcasts from the push SDK that carry either a message payload or a client ID. A
 * payload is parsed into a GetuiPush and acknowledged to PushManager. When a user is logged in,
 * most types save the embedded GetuiData under that user and broadcast "action_chatmessage". The
 * message type then picks an activity and extras for one Intent, and a notification appears only
 * if that Intent ends up with a component class; types 51 and 52 first fetch goods detail so the
 * notification can carry an image. A client ID is stored and bound to the server only when it
 * differs from the saved one.
 */
package cn.sh.scustom.janren.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.mirilix.jr.gsonadapter.GetuiModelGAdapter;
import cn.mirilix.jr.model.GetGoodsDetailRes;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.activity.ActionDetailActivity;
import cn.sh.scustom.janren.activity.ChatRoomBaseActivity;
import cn.sh.scustom.janren.activity.GroupDongTaiDetailActivity;
import cn.sh.scustom.janren.activity.GroupInfoActivity;
import cn.sh.scustom.janren.activity.HomePageActivity;
import cn.sh.scustom.janren.activity.HostelActivity;
import cn.sh.scustom.janren.activity.HostelOrderStatusActivity;
import cn.sh.scustom.janren.activity.HtmlActivity;
import cn.sh.scustom.janren.activity.JrBridge;
import cn.sh.scustom.janren.activity.MainActivity;
import cn.sh.scustom.janren.activity.MyOrderDetailActivity;
import cn.sh.scustom.janren.activity.PostDetailActivity;
import cn.sh.scustom.janren.activity.SearchResultActivity;
import cn.sh.scustom.janren.activity.StoreDetailActivity;
import cn.sh.scustom.janren.activity.ThemePostActivity2;
import cn.sh.scustom.janren.activity.ThemeStraDetailActivity;
import cn.sh.scustom.janren.data.GetuiPush;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.getui.GetuiData;
import cn.sh.scustom.janren.sqlite.getui.GetuiUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.NotificationTools;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.widget.MyDialog;

import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;

public class GetuiPushReceiver extends BroadcastReceiver {
	/**
	 * Overwritten on every onReceive and read later by the asynchronous getGoodsDetail callback,
	 * so a newer broadcast replaces the context that an older pending request will use.
	 */
	private Context context;
	/**
	 * Holds only the most recent dialog from types 25 and 26; each new dialog replaces the
	 * reference.
	 */
	private MyDialog dialog;
	@Override
	public void onReceive(final Context context, Intent intent) {
		this.context = context;
		// A broadcast without extras has nothing to route.
		Bundle bundle = intent.getExtras();
		if (bundle == null)
			return;
		try {
			// getInt returns 0 when "action" is absent, and 0 matches no case, so such a broadcast
			// is ignored.
			int action = bundle.getInt("action");
			switch (action) {
			case 10001:
				byte[] payload = bundle.getByteArray("payload");
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				if (payload != null) {
					// Decoded with the platform default charset.
					String data = new String(payload);
					
					// 解析透传消息
					GetuiPush getuiPush = Tools.json2Obj(data,GetuiPush.class, new GetuiModelGAdapter());

					// A null parse result returns before the feedback is sent and before anything
					// is shown.
					if(getuiPush==null)return;
					
					// 第三方回复PushManager.getInstance().sendFeedbackMessage返回的结果
					PushManager.getInstance().sendFeedbackMessage(context, taskid,
							messageid, 90001);

					// Starts with no component. Any case that never sets a class leaves it empty,
					// and the check after the switch then shows no notification.
					Intent itent = new Intent();
					
					final GetuiData getuiData = getuiPush.getData();
					
					// Stays null when logged out, so every save-and-broadcast block below is
					// skipped in that state.
					String userId = null;
					if (MyApplication.getInstance().isLogin()) {
						userId = MyApplication.getInstance().getLocalUser().getId();
					}

					switch (getuiPush.getType()) {
					case 9999:
						// 退出登录
						IntentUtil.sendAction(context, "getout");
						break;
					case 11:
						// The shared JrBridge index is set before MainActivity opens; type 12 sets
						// it to 2 instead of 0.
						JrBridge.mainVpIndex = 0;
						itent.setClass(context, MainActivity.class)
						.putExtra("tuisong", true);
						break;
					case 12:
						JrBridge
						.mainVpIndex = 2;
						itent.setClass(context, MainActivity.class)
						.putExtra("tuisong", true);
						break;
					case 13:
						// 跳转至旅人专题帖子列表
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance()
									.insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						// The target is set even when logged out, unlike types 21, 22, 24, 39, 51
						// and 52, which break early.
						itent.setClass(context, ThemePostActivity2.class).putExtra(
								"tagid", getuiData.getKeyId());
						break;
					case 14:
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							// Types 14, 15, 23 and 39 call insert, while the other storing types
							// call insertOrUpdate.
							GetuiUtil.getInstance().insert(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}
						itent.setClass(context, SearchResultActivity.class)
								.putExtra("keyWords", getuiData.getContent());
						break;
					case 15:
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insert(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}
						// The same content string is passed as both "surl" and "url".
						itent.setClass(context, HtmlActivity.class)
								.putExtra("type", "client_share")
								.putExtra("surl", getuiData.getContent())
								.putExtra("title", "分享给朋友")
								.putExtra("url", getuiData.getContent());
						break;
					case 16:
						// 跳转至群主信息
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance()
									.insertOrUpdate(context, getuiData);
							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						// Replaces the Intent with one built with its component, so no setClass
						// call is needed here.
						itent = new Intent(context, GroupInfoActivity.class);
						itent.putExtra("CHAT_STATE", ChatData.GROUP).putExtra(
								"GROUP_ID", getuiData.getKeyId());
						break;
					case 17:
						// 跳转至私信界面
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance()
									.insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}
						// Only the inner types 1 (group chat) and 0 (person chat) set a target.
						// Any other value leaves no component and therefore no notification.
						int type = getuiData.getType();
						if (type == 1) {
							itent.setClass(context, ChatRoomBaseActivity.class)
									.putExtra("GROUP_ID", getuiData.getKeyId())
									.putExtra("CHAT_STATE", ChatData.GROUP);
						} else if (type == 0) {
							itent.setClass(context, ChatRoomBaseActivity.class)
									.putExtra("value", getuiData.getKeyId())
									.putExtra("CHAT_STATE", ChatData.PERSON);
						}
						break;
					case 18:
						// 跳转至用户的个人资料页
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance()
									.insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						itent.setClass(context, HomePageActivity.class).putExtra(
								"id", getuiData.getKeyId());

						break;
					case 19:
						// 跳转至客栈列表
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance()
									.insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						itent.setClass(context, HostelActivity.class).putExtra(
								"value", getuiData.getKeyId());
						break;
					case 21:
					case 22:
					case 24:
						// 跳转至帖子详情
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance()
									.insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						} else {
							// When logged out this break leaves no component, so no post
							// notification is shown.
							break;
						}

						itent.setClass(context, PostDetailActivity.class)
								.putExtra("postId", getuiData.getKeyId());
						break;
					case 23:
						// 跳转至帖子详情

						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insert(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						itent.setClass(context, PostDetailActivity.class)
								.putExtra("postId", getuiData.getKeyId());
						break;
					case 25:
						// 跳转至攻略详情
						if (!(context instanceof Application)) {
							try {
								dialog = new MyDialog(context);
								dialog.setTitleVisibility(View.GONE);
								dialog.setLineVisibility(View.GONE);
								dialog.setLine1Visibility(View.GONE);
								dialog.setContent(getuiData.getSubTitle());
								dialog.setOnPositiveClick("确定", null);
								dialog.show();
							} catch (Exception e) {
								// A failure while building or showing the dialog is printed, and
								// the target is still set below.
								e.printStackTrace();
							}
						} else {
							break;
						}

						itent.setClass(context, ThemeStraDetailActivity.class)
								.putExtra("value", getuiData.getKeyId());
						break;
					case 26:
						// 仅弹出提示对话框
						try {
							dialog = new MyDialog(context);
							dialog.setTitleVisibility(View.GONE);
							dialog.setLineVisibility(View.GONE);
							dialog.setLine1Visibility(View.GONE);
							dialog.setContent(getuiData.getSubTitle());
							dialog.setOnPositiveClick("确定", null);
							dialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 35:
					case 36:
						// 跳转至群动态详情
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						itent.setClass(context, GroupDongTaiDetailActivity.class)
								.putExtra("dyid", getuiData.getKeyId());
						break;
					case 37:
					case 38:
						// 跳转至h5分享页

						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						// The URL is appurl + "/fx/stra/" + keyId; for example, key "88" gives
						// appurl/fx/stra/88.
						itent.setClass(context, HtmlActivity.class).putExtra(
								"url",
								BasicConfig.appurl + "/fx/stra/"
										+ getuiData.getKeyId());
						break;
					case 31:
					case 32:
						// 跳转至帖子详情

						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						itent.setClass(context, PostDetailActivity.class)
								.putExtra("postId", getuiData.getKeyId());
						break;
					case 39:
						// 跳转至订单详情
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insert(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						} else {
							break;
						}

						// Lowercasing makes "H" and "h" equal. "H1024" opens the hostel order
						// status with "value", while "T1024" opens the order detail with
						// "trade_no".
						if (getuiData.getKeyId().toLowerCase().startsWith("h")) {
							itent.setClass(context, HostelOrderStatusActivity.class)
									.putExtra("value",
											getuiData.getKeyId());

						} else {
							itent.setClass(context, MyOrderDetailActivity.class)
									.putExtra("trade_no",
											getuiData.getKeyId());
						}
						break;
					case 41:
					case 42:
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance()
									.insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}
						// Only stores the data; with no target class, no notification is shown.
						break;
					case 51:
					case 52:
						// 跳转至活动详情
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						} else {
							// When logged out, this break also skips the goods request, since no
							// component is set.
							break;
						}

						itent.setClass(context, ActionDetailActivity.class)
								.putExtra("value", getuiData.getKeyId());
						break;
					case 53:
						// 跳转至条目详情
						if (!TextUtils.isEmpty(userId)) {
							getuiData.setUserId(userId);
							GetuiUtil.getInstance().insertOrUpdate(context, getuiData);

							context.sendBroadcast(new Intent("action_chatmessage"));
						}

						itent.setClass(context, StoreDetailActivity.class)
								.putExtra("actid", getuiData.getKeyId());
						break;
					}

					// This is the notification stage. Exceptions here are printed so that a
					// failure does not escape onReceive.
					try {
						if (itent != null) {
							ComponentName component = itent.getComponent();

							// Requires a component with a non-empty class name. Every case that
							// broke early or never set a class stops here silently.
							if ((component != null)
									&& (!TextUtils.isEmpty(component
											.getClassName()))) {
								// Types 51 and 52 defer the notification until the goods request
								// completes; all other types notify immediately with the plain
								// title.
								if ((getuiPush.getType() == 51)
										|| (getuiPush.getType() == 52))
									getGoodsDetail(getuiData, itent);
								else {
									NotificationTools
									.showNotification(context,
											"捡人新消息",
											getuiData.getSubTitle(),
											itent);
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// 获取到 clientid
			case 10002:
				String cid = bundle.getString("clientid");
				
				LogUtil.printLogE("cid", cid);
				//clientid 该字段就是唯一标识一台设备的ID,可以通过此ID给该设备推送信息
				if( !cid.equals( MyApplication.getInstance().getGetuiUID() ) ) {
					MyApplication.getInstance().setGetuiUID(cid);
					
					// The new ID is saved locally before the bind request is sent.
					JRHTTPAPIService.bindGetuiCID(cid);
				}
				break;
			}
		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Requests goods detail by keyId and, on every outcome, shows exactly one notification that
	 * opens targetIntent. Only a successful response with status STATUS_2000 and a non-empty image
	 * list uses the richer form with the head URL and the first goods image.
	 */
	private void getGoodsDetail(final GetuiData getuiData, final Intent targetIntent) {
		JRHTTPAPIService.getGoodsDetail(getuiData.getKeyId(), new JrhttpRes() {

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo,
					String strMsg, String className) {
				// A failed request falls back to the plain text notification.
				NotificationTools.showNotification(
							context,
							"捡人新消息",
							getuiData.getSubTitle(),
							targetIntent);
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if(isSuccess) {
					if( ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue() ) {
						GetGoodsDetailRes goodsDetailRes = null;
						
						// The cast relies on the response to this request being a
						// GetGoodsDetailRes.
						goodsDetailRes = (GetGoodsDetailRes) ress;
						
						boolean imageCheck = true;
						
						// The check runs in two steps: the list must be non-null first, and the &&
						// below short-circuits so isEmpty is never called on a null list.
						imageCheck &= goodsDetailRes.getObject().getImgURLs()!=null  ;
						
						imageCheck = imageCheck && !goodsDetailRes.getObject().getImgURLs().isEmpty();
						
						if(imageCheck) {
							String normalImg = null;
							
							//图片信息正常
							normalImg = goodsDetailRes.getObject().getImgURLs().get(0);

							// The rich notification uses the title "捡人", while every fallback path
							// uses "捡人新消息".
							new NotificationTools().showNotification(
									context,
									"捡人",
									getuiData.getSubTitle(),
									getuiData.getHeadUrl(),
									normalImg,
									targetIntent);
						} else {
							NotificationTools
							.showNotification(
									context,
									"捡人新消息",
									getuiData.getSubTitle(),
									targetIntent);
						}
					} else {
						NotificationTools
						.showNotification(
								context,
								"捡人新消息",
								getuiData.getSubTitle(),
								targetIntent);
					}
				} else {
					NotificationTools
					.showNotification(
							context,
							"捡人新消息",
							getuiData.getSubTitle(),
							targetIntent);
				}
			}
			
		});
		
	}
	
}
