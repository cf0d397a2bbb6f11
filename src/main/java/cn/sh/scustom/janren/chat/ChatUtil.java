/*
 * Wraps the Hyphenate chat SDK for the app: one shared instance initialises the SDK, logs the
 * local user in, sends text, @, image and voice messages, reads conversations and manages a
 * blacklist. Login is a chain of steps. loginChat retries failed logins through the Handler, or
 * resets the password over REST when the error code calls for it; a failed reset goes to the
 * account-creation task, whose callback logs in again. After a successful login, the
 * do-not-disturb groups are fetched, the stored ChatLoginCallBack is told the result, and an
 * "action_chatmessage" broadcast is sent. Incoming SDK message events are turned into that same
 * broadcast. User details come from the local friend database first and from the server after
 * that.
 */
package cn.sh.scustom.janren.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetBanGroupsRes;
import cn.mirilix.jr.model.GroupJoinRes;
import cn.mirilix.jr.model.ShowReq;
import cn.mirilix.jr.model.ShowRes;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.chat3.EaseAtMessageHelper;
import cn.sh.scustom.janren.dao.DBHelper;
import cn.sh.scustom.janren.dao.Frinds;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.task.ChatAccountCreaterTask;
import cn.sh.scustom.janren.tools.AppConfig;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.AlertGroup10;
import cn.sh.scustom.janren.view.AlertGroup3;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that also acts as the ChatAccountCreaterTask callback, so a newly created chat account
 * flows back into getChatCreater and then into login.
 */
public class ChatUtil implements ChatAccountCreaterTask.CreaterChatAccountCallBack {
	// 管理员账号
	public static final String ADMIN = "admin";
	// 全部消息
	public static final int MSGTYPE_ALL = 1;
	// 单聊消息
	public static final int MSGTYPE_SINGLE = 2;
	// 群组消息
	public static final int MSGTYPE_GROUP = 3;

	/**
	 * The listener added by registerBroadcast; unRegisterBroadcast removes whichever listener is
	 * stored here.
	 */
	private MyEMMessageListener messageListener;

	/**
	 * Retry counter for failed logins, read by loginChat and increased by the handler before each
	 * retry.
	 */
	private int count = 1;
	/**
	 * Highest count that still uses the short growing delay; past it, one 30-second retry is
	 * scheduled and the counter restarts.
	 */
	private int size = 5;
	/**
	 * Callback that login results go to; each loginChat call replaces it, and getBanGroups and the
	 * retry handler read it later.
	 */
	private ChatLoginCallBack loginCallBack;

	/**
	 * Created eagerly when the class loads, so every caller of getInstance shares the same retry
	 * state, callback and do-not-disturb set.
	 */
	private static ChatUtil instance = new ChatUtil();

	/**
	 * Client credentials sent to BasicConfig.tokenUrl by getToken to obtain the bearer token for
	 * password resets.
	 */
	private String client_id = "YOUR_CLIENT_ID";
	private String client_secret = "YOUR_CLIENT_SECRET";

	private ChatUtil() {

	}

	public static ChatUtil getInstance() {
		return instance;
	}

	/***
	 * 已登录时加载群组和会话
	 */
	public void initData() {
		// Loading only happens for a session the SDK already restored; the work runs on a new
		// thread so the caller is not blocked by the local database reads.
		if (EMClient.getInstance().isLoggedInBefore()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
				}
			}).start();
		}
	}

	public void initChat(Context context) {
		// Looks up the name of the current process so the SDK is set up only in the app's main
		// process.
		String processAppName = getAppName(context, android.os.Process.myPid());
		// 如果app启用了远程的service，此application:onCreate会被调用2次
		// 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
		// 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process name就不初始化
		if (!TextUtils.isEmpty(processAppName) && processAppName.equalsIgnoreCase(context.getPackageName())) {
			// 初始化环信
			EMOptions options = new EMOptions();
			// With auto-login on, the SDK restores the previous session, which initData relies on
			// through isLoggedInBefore.
			options.setAutoLogin(true);
			// 默认添加好友时，是不需要验证的，改成需要验证
			options.setAcceptInvitationAlways(false);
			try {
				EMClient.getInstance().init(context, options);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
			EMClient.getInstance().setDebugMode(BasicConfig.isTest);
		}
	}

	/**
	 * Scans the running processes for the given pid; returns null if there is no match or the
	 * lookup throws, and initChat then skips initialisation.
	 */
	private String getAppName(Context context, int pID) {
		String processName = null;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
			Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
			while (i.hasNext()) {
				ActivityManager.RunningAppProcessInfo info = i.next();
				if (info.pid == pID) {
					processName = info.processName;
					return processName;
				}
			}
		} catch (Exception e) {
		}

		return processName;
	}

	/**
	 * Runs the token request and the password PUT on a new thread; when no token is obtained,
	 * nothing further happens and no callback fires.
	 */
	public void restPwd(final LocalUser user) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null or empty token ends the reset here.
				String token = getToken();
				if (!TextUtils.isEmpty(token)) {
					doRestPwd(user, token);
				}
			}
		}).start();
	}

	/***
	 * 获取chat token
	 */
	public String getToken() {
		// Sends a client_credentials grant as a JSON body and returns the "access_token" field of
		// a 200 reply.
		String url = BasicConfig.tokenUrl;
		HttpPost hp = new HttpPost(url);
		// Only the JSON entity built below is sent, so the content type is JSON.
		hp.setHeader("Content-Type", "application/json");
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("grant_type", "client_credentials"));
		list.add(new BasicNameValuePair("client_id", client_id));
		list.add(new BasicNameValuePair("client_secret", client_secret));

		HttpClient hc = new DefaultHttpClient();
		HttpResponse res;
		try {
			JSONObject js = new JSONObject();
			js.put("grant_type", "client_credentials");
			js.put("client_id", client_id);
			js.put("client_secret", client_secret);
			hp.setEntity(new StringEntity(js.toString()));
			res = hc.execute(hp);
			// Any non-200 status falls through to return null, just as any exception does.
			if (res != null && res.getStatusLine().getStatusCode() == 200) {
				String string = EntityUtils.toString(res.getEntity());
				return new JSONObject(string).getString("access_token");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so a new client is made and shut down for each token request.
			hc.getConnectionManager().shutdown();
		}
		return null;
	}

	/***
	 * 修改或重置密码接口
	 * 
	 * @param user
	 */
	private void doRestPwd(final LocalUser user,String token) {
		// Fills the user id into the "#userid#" placeholder of the password URL.
		String uri = BasicConfig.pwdUrl.replace("#userid#", user.getId());
		HttpPut put;
		HttpClient hc;
		put = new HttpPut(uri);
		hc = new DefaultHttpClient();
		// The token from getToken authorises the PUT as a bearer token.
		put.setHeader("Authorization", "Bearer " + token);
		try {
			JSONObject js = new JSONObject();
			js.put("newpassword", user.getUserPwd());
			put.setEntity(new StringEntity(js.toString()));
			HttpResponse hr = hc.execute(put);
			// A 200 reply means the server now holds the local password, so login is retried with
			// the stored callback; any other status makes a new chat account instead.
			if (hr != null && hr.getStatusLine().getStatusCode() == 200) {
				// Reads the body to the end so the response entity is consumed before the next
				// request.
				EntityUtils.toString(hr.getEntity());
				// 重新登录
				loginChat(user, loginCallBack);
			} else {
				// 创建账号
				regist(user);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			hc.getConnectionManager().shutdown();
		}

	}

	private void recieveMsg(EMMessage message) {

	}

	/**
	 * 获取本地的chatId
	 * 
	 * @return
	 */
	public String getMyChatId() {
		return EMClient.getInstance().getCurrentUser();
	}

	/**
	 * Entry point of the login chain; the callback is saved in the field so the retry handler and
	 * getBanGroups can report to it later.
	 */
	public void loginChat(final LocalUser user, final ChatLoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
		EMClient.getInstance().login(user.getId(), user.getUserPwd(), new EMCallBack() {

			@Override
			public void onSuccess() {
				loginSuccess(user.getNickName());
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String errorMsg) {

				// Error codes -1 and -1005 go to a password reset instead of the timed retries.
				if (code == -1 || code == -1005) {
					restPwd(user);
				} else {
					// 登录失败, 进行5次重复登录
					final Message msg = handler.obtainMessage();
					msg.obj = user;
					// Retry delay grows with count, e.g. count 1 waits 5 s, count 3 waits 15 s,
					// count 5 waits 25 s.
					if (count <= size) {
						handler.sendMessageDelayed(msg, count * 5 * 1000);
					} else if (loginCallBack != null) {
						// Setting count to 0 means the handler raises it back to 1, so after the
						// 30-second retry the 5-to-25-second cycle starts again.
						count = 0;
						handler.sendMessageDelayed(msg, 30 * 1000);
						loginCallBack.getLoginResult(false);
					}
				}

			}

		});
	}

	/**
	 * Receives the delayed retry messages from loginChat; msg.obj carries the LocalUser to log in
	 * again.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			LocalUser user = (LocalUser) msg.obj;
			// Increasing count before retrying is what makes each delay longer and eventually
			// reaches the 30-second branch.
			count++;
			loginChat(user, loginCallBack);
		}

	};

	/**
	 * The nickname update runs on its own thread; the ban-group request and the blacklist fetch
	 * start from the calling thread.
	 */
	private void loginSuccess(final String nickName) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				setChatNickname(nickName);
			}
		}).start();

		// Login is reported to the callback only from inside this request's response, so a login
		// does not count as finished until the request comes back.
		getBanGroups();
		getBblackUserList();

	}

	/***
	 * 请求免打扰群
	 */
	private void getBanGroups() {
		// Fills the do-not-disturb set from the server and then finishes the login.
		JRHTTPAPIService.getBanGroups(new JrhttpRes() {

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {

				// Group ids are added only when the request succeeded with status 2000 and a group
				// list is present.
				if (isSuccess && ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {

					GetBanGroupsRes res = (GetBanGroupsRes) ress;
					List<String> groups = new ArrayList<String>();
					if (res.getGroups() != null) {
						for (int i = 0; i < res.getGroups().size(); i++) {
							groups.add(res.getGroups().get(i).getGroupId());
						}
						setGroupMsgNotNotify(groups);

					}
				}
				// Reached on both success and failure, so the callback always gets true and the
				// broadcast is always sent once this request ends.
				if (loginCallBack != null) {
					loginCallBack.getLoginResult(true);
				}
				// 发送通知，登录了
				MyApplication.getInstance().sendBroadcast(new Intent("action_chatmessage"));
			}

			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				// A transport failure is routed into the same path with isSuccess false, which
				// skips the parsing and still completes the login.
				responseResult(false, null, null);
			}
		});
	}

	/**
	 * Used as a set of group ids (key and value are both the id), so adding the same group twice
	 * leaves one entry.
	 */
	private Map<String, String> groupMsgNotNotify = new HashMap<String, String>();

	/**
	 * Adds ids to the set without clearing it first, so groups set earlier stay in it.
	 */
	public void setGroupMsgNotNotify(List<String> groups) {
		if (groups != null) {
			for (String group : groups) {
				groupMsgNotNotify.put(group, group);
			}
		}
	}

	public void addGroupMsgNotNotify(String groupId) {
		groupMsgNotNotify.put(groupId, groupId);
	}

	public void removeGroupMsgNotNotify(String groupId) {
		groupMsgNotNotify.remove(groupId);
	}

	/**
	 * Creates a new listener bound to the given context, stores it, and adds it to the SDK.
	 */
	public void registerBroadcast(Context c) {
		messageListener = new MyEMMessageListener(c);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	/**
	 * The context argument is not used; the listener stored by the last registerBroadcast is
	 * removed.
	 */
	public void unRegisterBroadcast(Context c) {
		EMClient.getInstance().chatManager().removeMessageListener(messageListener);
	}

	public EMConversation getConversationById(String username) {
		EMChatManager emChatManager = EMClient.getInstance().chatManager();
		return emChatManager.getConversation(username);
	}

	/**
	 * Runs ChatAccountCreaterTask with this object as its callback, so completion comes back
	 * through getChatCreater.
	 */
	private void regist(LocalUser user) {
		ChatAccountCreaterTask task = new ChatAccountCreaterTask(this);
		task.execute(user);
	}

	/***
	 * 获取按最近聊天时间排序的会话，与firstId相关的会话排在最前
	 * 
	 * @param firstId
	 *            排在最前的会话的用户id
	 * @return
	 */
	public List<EMConversation> getConversationsWithRecentChat(String firstId) {
		// Builds a list sorted newest first, with conversations whose last message involves
		// firstId placed before all others.
		Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
		List<EMConversation> conversationList = new ArrayList<EMConversation>();
		List<EMConversation> firstConvers = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			// Empty conversations are left out, because there is no last message to sort by.
			if (conversation.getAllMessages().size() != 0) {
				EMMessage lastMessage = conversation.getLastMessage();
				// A conversation goes first when its last message was sent from or to firstId; a
				// null firstId matches none.
				if (lastMessage.getFrom().equals(firstId) || lastMessage.getTo().equals(firstId)) {
					firstConvers.add(conversation);
				} else {
					conversationList.add(conversation);
				}
			}
		}
		// Both groups are sorted on their own, e.g. others at times 300 and 100 plus a firstId
		// group at 50 give [50, 300, 100].
		sortConversationByLastChatTime(conversationList);
		sortConversationByLastChatTime(firstConvers);
		// Inserting at index 0 keeps the firstId conversations ahead even when they are older.
		conversationList.addAll(0, firstConvers);
		return conversationList;
	}

	public void setNoticeBySound(Context context, boolean isChecked) {
		AppConfig.getInstance(context).setKeyValues("newmsg_voice", isChecked);
	}

	public List<String> getGroupsOfNotificationDisabled() {
		return new ArrayList<String>(groupMsgNotNotify.values());
	}

	public void setNoticedByVibrate(Context context, boolean isChecked) {
		AppConfig.getInstance(context).setKeyValues("newmsg_shake", isChecked);
	}

	/**
	 * 根据对话的时间排序最近联系人
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		// Orders by last message time, newest first, in place.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				// Returning 1 when con2 is newer puts con2 earlier; equal times count as equal, so
				// their order is kept.
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * Called by ChatAccountCreaterTask once an account is created; logs the new account in through
	 * a wrapper callback.
	 */
	@Override
	public void getChatCreater(final LocalUser user) {
		// Saves the outer callback before loginChat replaces the field with the wrapper below.
		final ChatLoginCallBack callBack = loginCallBack;
		// On success, getBanGroups reports to the field, which is now this wrapper, and the
		// wrapper then tells the saved callback.
		loginChat(user, new ChatLoginCallBack() {
			@Override
			public void getLoginResult(boolean result) {
				if (result) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							setChatNickname(user.getNickName());
						}
					}).start();
					// These load calls run on whichever thread delivers the login result.
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					if (callBack != null) {
						callBack.getLoginResult(true);
					}

					// 发送通知，登录了
					MyApplication.getInstance().sendBroadcast(new Intent("action_chatmessage"));
				}
			}
		});
	}

	public void setChatNickname(String nickName) {
		try {
			EMClient.getInstance().updateCurrentUserNick(nickName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addConnectionListener() {
		EMClient.getInstance().addConnectionListener(new MyConnectionListener());
	}

	public interface ChatLoginCallBack {
		void getLoginResult(boolean result);
	}

	/**
	 * 重发消息
	 * 
	 * @param message
	 */
	public void resendMessage(EMMessage message) {
		// Resetting the status to CREATE lets the SDK send an already used message again.
		message.setStatus(EMMessage.Status.CREATE);
		EMClient.getInstance().chatManager().sendMessage(message);
	}

	/**
	 * Turns a picked image Uri into a file path, through MediaStore when the resolver returns a
	 * cursor and through the Uri path when it does not.
	 */
	public void sendPicByUri(Activity activity, String toChatUsername, Uri selectedImage, EMMessage.ChatType chatType,
			EMCallBack callBack) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Asks only for the DATA column, which holds the image's file path.
		Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		if (cursor != null) {
			String picturePath = null;
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				picturePath = cursor.getString(columnIndex);
			}
			cursor.close();
			// Guards against a missing row, a null column and the literal text "null"; a toast is
			// shown and nothing is sent.
			if (picturePath == null || picturePath.equals("null")) {
				ToastUtil.toastShow(activity, "找不到图片");
				return;
			}
			sendImageMessage(toChatUsername, picturePath, chatType, callBack);
		} else {
			// With no cursor, the Uri path is read as a file path and must point to an existing
			// file.
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				ToastUtil.toastShow(activity, "找不到图片");
				return;
			}
			sendImageMessage(toChatUsername, file.getAbsolutePath(), chatType, callBack);
		}
	}

	public void sendVoiceMessage(String toChatUsername, String filePath, int length, EMMessage.ChatType chatType,
			EMCallBack callBack) {
		EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
		sendMessage(message, chatType, callBack);
	}

	public void sendTextMessage(String toChatUsername, String content, EMMessage.ChatType chat, EMCallBack callBack) {
		// Content that contains an @ username goes through sendAtMessage only when the chat is a
		// group chat; for other chat types nothing is sent here.
		if (EaseAtMessageHelper.get().containsAtUsername(content)) {
			if (chat == EMMessage.ChatType.GroupChat) {
				sendAtMessage(toChatUsername, content, callBack);
			}
		} else {
			EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
			sendMessage(message, chat, callBack);
		}

	}

	public void sendMessage(EMMessage message, EMMessage.ChatType chatType, final EMCallBack callBack) {
		// A null message is ignored, so a failed create call sends nothing and no callback fires.
		if (message != null) {
			message.setChatType(chatType);
			message.setMessageStatusCallback(callBack);
			EMClient.getInstance().chatManager().sendMessage(message);
		}
	}

	public void sendImageMessage(String toChatUsername, String imagePath, EMMessage.ChatType chatType,
			EMCallBack callBack) {
		// The false argument sends the image as it is, not the original file.
		EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
		sendMessage(message, chatType, callBack);
	}

	/**
	 * A callback with the same three events as EMCallBack, except that success is given the
	 * message.
	 */
	public interface EmmSendCallBack {
		void onSuccess(EMMessage message);

		void onProgress(int progress, String status);

		void onError(int code, String error);
	}

	/**
	 * 发送@消息
	 * 
	 * @param content
	 *            消息内容
	 * @param toChatUsername
	 *            接收人
	 */
	private void sendAtMessage(String toChatUsername, String content, EMCallBack callBack) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		// The group is read from the SDK's local cache to find its owner.
		EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
		// 群主@全体成员时设置ALL，否则设置被@的用户列表
		if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())
				&& EaseAtMessageHelper.get().containsAtAll(content)) {
			// The "em_at_list" attribute becomes "ALL" only when the current user owns the group
			// and the content has an @all mention; otherwise it holds a JSON array of the
			// usernames.
			message.setAttribute("em_at_list", "ALL");
		} else {
			message.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(
					EaseAtMessageHelper.get().getAtMessageUsernames(content)));
		}
		sendMessage(message, EMMessage.ChatType.GroupChat, callBack);
	}

	/***
	 * 加入群组，成功后重新发送消息
	 * 
	 * @param context
	 * @param message
	 */
	private void addGroup(final Context context, final EMMessage message) {
		// Only group messages are handled; for other chat types the method does nothing.
		EMMessage.ChatType chatType = message.getChatType();
		if (chatType == EMMessage.ChatType.GroupChat) {
			// Asks the app server to join the group named by the message's user name.
			JRHTTPAPIService.groupjoin(message.getUserName(), new JrhttpRes() {

				@Override
				public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
					if (isSuccess) {
						GroupJoinRes res = (GroupJoinRes) ress;
						if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							// After a status 2000 join, the message is set back to CREATE and sent
							// again; statuses 4827 and 4828 open their own dialogs, and any other
							// status shows its description.
							message.setStatus(EMMessage.Status.CREATE);
							EMClient.getInstance().chatManager().sendMessage(message);

						} else if (ress.getStatusCode() == JRErrorCode.STATUS_4827.getValue()) {
							AlertGroup3 al = new AlertGroup3(context);
							al.show();

						} else if (ress.getStatusCode() == JRErrorCode.STATUS_4828.getValue()) {
							AlertGroup10 al = new AlertGroup10(context);
							al.show();
						} else {
							ToastUtil.toastShow(context, ress.getDiscribe());
						}

					}
				}

				@Override
				public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {

				}
			});

		}

	}

	/**
	 * Passes SDK message events on to the app as "action_chatmessage" broadcasts through the
	 * stored context.
	 */
	private class MyEMMessageListener implements EMMessageListener {

		private Context context;

		public MyEMMessageListener(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// Only the first received message rides along as the "value" extra, however many
			// arrive in one batch.
			context.sendBroadcast(new Intent("action_chatmessage").putExtra("value", messages.get(0)));
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {

		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
			// Read acks send the broadcast without an extra, which just tells listeners to
			// refresh.
			context.sendBroadcast(new Intent("action_chatmessage"));
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> message) {

		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			// A changed message is broadcast as the "value" extra; the change object is not passed
			// on.
			context.sendBroadcast(new Intent("action_chatmessage").putExtra("value", message));

		}

	}

	/***
	 * 获取历史消息
	 * 
	 * @param username
	 *            chatid
	 * @param startMsgId
	 *            开始的id
	 * @param type
	 *            消息类型
	 * @return
	 */
	public List<EMMessage> getHistoryMsg(String username, String startMsgId, int type) {
		// MSGTYPE_ALL gives the messages already in memory, while the single and group types load
		// a page from the database.
		EMConversation conversation = getConversationById(username);
		List<EMMessage> messages = null;
		switch (type) {
		case MSGTYPE_ALL:
			messages = conversation.getAllMessages();
			break;
		case MSGTYPE_SINGLE:
		case MSGTYPE_GROUP:
			// Loads up to 20 messages starting from startMsgId.
			messages = conversation.loadMoreMsgFromDB(startMsgId, 20);
			break;
		default:
			// Any other type value returns null.
			break;
		}
		return messages;
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getNoReadMsgCount(String username) {
		// Counts unread messages for one conversation; the no-argument overload below gives the
		// SDK's total across all conversations.
		EMConversation conversation = getConversationById(username);
		return conversation.getUnreadMsgCount();
	}

	public int getNoReadMsgCount() {
		return EMClient.getInstance().chatManager().getUnreadMsgsCount();
	}

	/***
	 * 清空未读消息
	 */
	public void clearNoReadMsg(String username) {
		final EMConversation conversation = getConversationById(username);
		conversation.markAllMessagesAsRead();
	}

	/**
	 * 删除全部的消息
	 * 
	 * @param username
	 */
	public void deletAllMsg(String username) {
		EMClient.getInstance().chatManager().deleteConversation(username, true);
	}

	/**
	 * 删除一条消息
	 * 
	 * @param msg
	 */
	public void deletOneMsg(EMMessage msg) {
		// Removes the message from the conversation named by its user name.
		EMClient.getInstance().chatManager().getConversation(msg.getUserName()).removeMessage(msg.getMsgId());
	}

	/***
	 * 无条件登出
	 */
	public void logout() {
		try {
			EMClient.getInstance().logout(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 获取用户详情
	 * 
	 * @param personUserId
	 *            用户id
	 */
	public void getPersonUser(Context c, String personUserId, String meId, PersonUserInfo callBack) {
		// With no callback nothing can be reported, so the lookup is skipped.
		PersonalUser personalUser = null;
		if (callBack == null) {
			return;
		}
		// First checks the friend stored for this user and meId together.
		if (DBHelper.getInstance(c).getFriendByUid(personUserId, meId) != null) {
			personalUser = ObjectConver.friend2PersonalUser(DBHelper.getInstance(c).getFriendByUid(personUserId, meId));
		}
		if (personalUser == null) {
			// Falls back to show, which checks by uid alone and then asks the server.
			show(c, callBack, personUserId);
		} else {
			callBack.getPersonUserInfo(personalUser);
		}
	}

	/**
	 * 获取详情
	 */
	private void show(final Context c, final PersonUserInfo callBack, final String id) {
		// This check ignores which local user stored the friend.
		Frinds f = DBHelper.getInstance(c).getFriendByUid(id);
		if (f != null) {
			PersonalUser person = ObjectConver.friend2PersonalUser(f);
			callBack.getPersonUserInfo(person);
		} else {
			ShowReq req = new ShowReq(MyApplication.getInstance());
			req.setId(id);
			// Posts a show request for the id; the callback receives a user on status 2000 and
			// null on any other status or on failure.
			JsonService.getInstance().post(BasicConfig.show, req, new SimpleJsonHandler() {
				@Override
				public void onSuccess(String t) {
					ShowRes res = Tools.json2Obj(t, ShowRes.class);
					if (res != null && res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						LocalUser user = res.getUser();
						PersonalUser person = ObjectConver.localUser2PersonUser(user);
						Frinds f = ObjectConver.personalUser2Frinds(person);
						// The fetched user is cached only while someone is logged in, with the
						// local user's id as mid.
						if (MyApplication.getInstance().isLogin()) {
							f.setMid(MyApplication.getInstance().getLocalUser().getId());
							// New records get addStatus 2 and dataType 1; an existing record for
							// the same id and mid keeps its values, and addFrToDB is called either
							// way.
							if (DBHelper.getInstance(c).getFriendByUid(f.getId(), f.getMid()) == null) {
								f.setAddStatus(2);
								f.setDataType(1);
							}
							DBHelper.getInstance(c).addFrToDB(f);
						}
						callBack.getPersonUserInfo(person);
					} else {
						// A missing or unparsable reply or a non-2000 status gives null, so the
						// caller must handle a null user.
						callBack.getPersonUserInfo(null);
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// The superclass handler runs first, then the callback gets null.
					callBack.getPersonUserInfo(null);
				}

				@Override
				public void resHandler(JsonRes res) {

				}
			});

		}
	}

	public interface PersonUserInfo {
		/***
		 * 获取用户详情
		 * 
		 * @param user
		 *            用户详情
		 */
		void getPersonUserInfo(PersonalUser user);
	}

	/***
	 * 将此id设置为黑名单
	 * 
	 * @param uid
	 * @return
	 */
	public boolean addUserToBlackList(String uid) {
		// Returns whether the SDK call finished without an exception; the true argument is passed
		// through to the SDK unchanged.
		try {
			EMClient.getInstance().contactManager().addUserToBlackList(uid, true);
			return true;
		} catch (HyphenateException e) {
			e.printStackTrace();
			return false;
		}
	}

	/***
	 * 获取黑名单列表
	 *
	 * @return
	 */
	public List<String> getBblackUserList() {
		try {
			// Blocking server call; returns null if the SDK throws, so callers must check for
			// null.
			return EMClient.getInstance().contactManager().getBlackListFromServer();
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
		return null;
	}

	/***
	 * 把此id移出黑名单
	 * 
	 * @param uid
	 * @return
	 */
	public boolean deleteUesrFromBlackList(String uid) {
		try {
			EMClient.getInstance().contactManager().removeUserFromBlackList(uid);
			return true;
		} catch (HyphenateException e) {
			e.printStackTrace();
			return false;
		}
	}

	/***
	 * 主动申请加入群聊
	 * 
	 * @param groupId
	 *            groupID
	 */
	public void joinGroup(final String groupId) {

		// Runs on a new thread; a failed join is only printed and nothing is reported back.
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					EMClient.getInstance().groupManager().joinGroup(groupId);
				} catch (HyphenateException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {

		}

		@Override
		public void onDisconnected(final int error) {
			// Only code 206 is acted on: observers get "other_login", and any exception from them
			// is ignored; other codes do nothing.
			if (error == 206) {
				// 帐号在其他设备登录
				try {
					Observer.getInstance().notifyObservedAction("other_login");
				} catch (Exception e) {
				}
			}
		}

	}

}
