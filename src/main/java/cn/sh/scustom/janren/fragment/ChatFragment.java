/*
 * Shows one conversation in three stages. initData resolves the conversation id and chat type from
 * the arguments and loads the first page. loadMore puts older pages in front when the list comes
 * to rest at the top. refresh rebuilds the list from the conversation after each send, picture or
 * broadcast. messages is the adapter's only data, and each change to it is followed by
 * notifyDataSetChanged. memberNames is filled asynchronously and labels group senders.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.OnEmojiconClickedListener;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.mirilix.jr.model.GroupMemberRes;
import cn.mirilix.jr.model.data.GroupMember;
import cn.mirilix.jr.model.data.JRGroupData;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.MemberSelectActivity;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.chat3.EaseChatRow;
import cn.sh.scustom.janren.chat3.EaseChatRowImage;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;

/**
 * 聊天页: 一个会话 (个人、群或主题群) 的消息和发文字的输入框, 表情面板 (EmojiconsFragment) 和发图片.
 * <p>
 * 消息来自 ChatUtil 的会话, 先显示最近 20 条, 滑到顶部再加载更早的; 收到 "action_chatmessage" 广播时
 * 刷新并标为已读. 群聊时取群成员, 交给实现了 {@link ChatFragmentCallBack} 的 activity; 输入 @ 时选择要 @ 的群成员
 * ({@link MemberSelectActivity}).
 */
public class ChatFragment extends BasicFragment implements EmojiconsFragment.OnEmojiconBackspaceClickedListener,
		OnEmojiconClickedListener {

	/**
	 * 所在 activity 实现, 群成员取到后回调
	 */
	public interface ChatFragmentCallBack {
		/**
		 * Can receive null when the response carried no member list.
		 */
		void getGroupMembers(List<GroupMember> member);
	}

	/**
	 * The adapter's view-type ids have to stay within 0..getViewTypeCount()-1, that is 0..2.
	 */
	private static final int TYPE_TEXT = 0;
	private static final int TYPE_IMAGE_RECEIVE = 1;
	private static final int TYPE_IMAGE_SEND = 2;
	/** 选择要 @ 的群成员 */
	private static final int REQUEST_AT = 1;
	/** 从相册选图 */
	private static final int REQUEST_PICTURE = 2;

	private ListView listView;
	private EditText input;
	private View send;
	private View emoji;
	private View emojiPanel;
	private View picture;

	/**
	 * Holds the CHAT_STATE argument. ChatData.PERSON means a one-to-one chat, and any other value
	 * is treated as a group.
	 */
	private int chatState;
	/** 会话 id: 对方用户 id 或群 id */
	private String toChatUsername;
	private EMMessage.ChatType chatType;
	/**
	 * Ordered oldest first. Index 0 is the anchor that both loadMore and refresh page from.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	/**
	 * Maps sender user id to group nickname. It stays empty until loadMembers succeeds, so sender
	 * names appear only after that.
	 */
	private Map<String, String> memberNames = new HashMap<String, String>();
	private MessageAdapter adapter;
	/**
	 * Stops a second initData call from registering the receiver twice, and tells onDestroy
	 * whether to unregister it.
	 */
	private boolean registered;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	public static ChatFragment getInstance(int chatState, PersonalUser user) {
		return newInstance(chatState, user);
	}

	public static ChatFragment getInstance(int chatState, String groupId) {
		return newInstance(chatState, groupId);
	}

	public static ChatFragment getInstance(int chatState, JRGroupData groupData) {
		return newInstance(chatState, groupData);
	}

	/**
	 * Stores the chat state under CHAT_STATE and the user, the group id string or the group object
	 * under value. initData tells these apart by their runtime type.
	 */
	private static ChatFragment newInstance(int chatState, Serializable value) {
		ChatFragment fragment = new ChatFragment();
		Bundle args = new Bundle();
		args.putInt("CHAT_STATE", chatState);
		args.putSerializable("value", value);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_chat;
	}

	@Override
	protected void initComp() {
		listView = (ListView) findViewById(R.id.chat_list);
		input = (EditText) findViewById(R.id.chat_input);
		send = findViewById(R.id.chat_send);
		emoji = findViewById(R.id.chat_emoji);
		emojiPanel = findViewById(R.id.chat_emoji_panel);
		picture = findViewById(R.id.chat_picture);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		EmojiconsFragment emojicons = EmojiconsFragment.getInstance();
		emojicons.setOnBackAndClickListener(this, this);
		// commitAllowingStateLoss still attaches the panel after the host state has been saved,
		// but the transaction may then be lost on restore.
		getChildFragmentManager().beginTransaction().replace(R.id.chat_emoji_panel, emojicons).commitAllowingStateLoss();
	}

	@Override
	protected void initListener() {
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
		emoji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emojiPanel.setVisibility(emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen image comes back to onActivityResult under REQUEST_PICTURE, with a
				// content Uri in data.getData().
				Intent pick = new Intent(Intent.ACTION_PICK, null);
				pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(pick, REQUEST_PICTURE);
			}
		});
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME send action is consumed. Returning false lets other actions get
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendText();
					return true;
				}
				return false;
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 群聊中输入 @ 时选择要 @ 的群成员
				if (chatType == EMMessage.ChatType.GroupChat && count == 1 && s.charAt(start) == '@') {
					// count == 1 limits this to a single typed character, so deleting text or
					// pasting a longer string that contains @ does not open the picker. For
					// example, typing @ after "hi " gives start 3, count 1 and s.charAt(3) == '@'.
					startActivityForResult(new Intent(context, MemberSelectActivity.class)
							.putExtra("GROUP_ID", toChatUsername), REQUEST_AT);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 停在最上面时加载更早的消息
				if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
					// loadMore returns early when there is no anchor message, so an empty list is
					// harmless here.
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	@Override
	protected void initData() {
		Bundle args = getArguments();
		// With no arguments toChatUsername stays null, and the send, refresh, paging and picture
		// paths all return early.
		if (args == null) {
			return;
		}
		// A missing CHAT_STATE defaults to a personal chat.
		chatState = args.getInt("CHAT_STATE", ChatData.PERSON);
		Serializable value = args.getSerializable("value");
		if (chatState == ChatData.PERSON) {
			chatType = EMMessage.ChatType.Chat;
			// A value of any other type leaves toChatUsername null, and the empty check below ends
			// initData.
			if (value instanceof PersonalUser) {
				toChatUsername = ((PersonalUser) value).getId();
			}
		} else {
			chatType = EMMessage.ChatType.GroupChat;
			if (value instanceof JRGroupData) {
				toChatUsername = ((JRGroupData) value).getGroupId();
			} else if (value instanceof String) {
				toChatUsername = (String) value;
			}
		}
		if (TextUtils.isEmpty(toChatUsername)) {
			return;
		}
		if (!registered) {
			IntentFilter filter = new IntentFilter("action_chatmessage");
			// On API 33 and later the receiver is registered as not exported, so broadcasts from
			// other apps don't reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, filter);
			}
			registered = true;
		}
		// Clearing first keeps a repeated initData call from doubling the list.
		messages.clear();
		// With no local conversation the list stays empty and unread counts are left alone.
		if (ChatUtil.getInstance().getConversationById(toChatUsername) != null) {
			List<EMMessage> list = ChatUtil.getInstance().getHistoryMsg(toChatUsername, null, pageType());
			if (list != null) {
				messages.addAll(list);
			}
			ChatUtil.getInstance().clearNoReadMsg(toChatUsername);
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
		// Member names are fetched only for group chats.
		if (chatType == EMMessage.ChatType.GroupChat) {
			loadMembers();
		}
	}

	private int pageType() {
		return chatState == ChatData.PERSON ? ChatUtil.MSGTYPE_SINGLE : ChatUtil.MSGTYPE_GROUP;
	}

	/**
	 * 重新读取会话: 保留已显示的最早一条之后的所有消息, 并标为已读
	 */
	private void refresh() {
		if (TextUtils.isEmpty(toChatUsername)
				|| ChatUtil.getInstance().getConversationById(toChatUsername) == null) {
			return;
		}
		List<EMMessage> all = ChatUtil.getInstance().getHistoryMsg(toChatUsername, null, ChatUtil.MSGTYPE_ALL);
		// By default the window holds the last 20 messages. For example, 35 messages give from =
		// 15, and 12 give from = 0.
		int from = Math.max(0, all.size() - 20);
		if (!messages.isEmpty()) {
			// If the earliest shown message is found, the window starts there instead, so pages
			// already added by loadMore stay visible. If it is not found, the last-20 default
			// stays.
			String firstId = messages.get(0).getMsgId();
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i).getMsgId().equals(firstId)) {
					from = i;
					break;
				}
			}
		}
		// Compares the new window length with the old one before messages is cleared. For example,
		// from = 10 and all.size() = 32 give 22 rows against 21 shown, so the list jumps to the
		// bottom only when rows were added.
		boolean grew = all.size() - from > messages.size();
		messages.clear();
		messages.addAll(all.subList(from, all.size()));
		ChatUtil.getInstance().clearNoReadMsg(toChatUsername);
		adapter.notifyDataSetChanged();
		if (grew) {
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	/**
	 * 加载比最早一条更早的 20 条
	 */
	private void loadMore() {
		// The anchor id comes from messages.get(0), so an empty list has nothing to page from.
		if (messages.isEmpty() || ChatUtil.getInstance().getConversationById(toChatUsername) == null) {
			return;
		}
		List<EMMessage> more = ChatUtil.getInstance().getHistoryMsg(toChatUsername,
				messages.get(0).getMsgId(), pageType());
		if (more != null && !more.isEmpty()) {
			messages.addAll(0, more);
			adapter.notifyDataSetChanged();
			// Selecting more.size() keeps the previous first message in view. For example, after
			// 20 older rows are inserted, the old row 0 becomes row 20.
			listView.setSelection(more.size());
		}
	}

	private void sendText() {
		// The text is trimmed, so input that is only whitespace sends nothing.
		String content = input.getText().toString().trim();
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(toChatUsername)) {
			return;
		}
		if (!MyApplication.getInstance().isLogin()) {
			// When not logged in, opens the login page and keeps the typed text in the box.
			IntentUtil.go2Login(context);
			return;
		}
		ChatUtil.getInstance().sendTextMessage(toChatUsername, content, chatType, null);
		input.setText("");
		refresh();
		// Scrolls to the bottom even when refresh found no growth or returned early.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 表情面板: 点表情插入输入框, 点删除格删掉一个字
	 */
	@Override
	public void onEmojiconClicked(Emojicon emojicon, boolean isDelet) {
		// The delete cell goes through the same backspace as the panel's own backspace button.
		if (isDelet) {
			onEmojiconBackspaceClicked(null);
		} else {
			EmojiconsFragment.input(input, emojicon);
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(input);
	}

	@Override
	public void sendMessage() {
		sendText();
	}

	/**
	 * 选中的群成员昵称接在 @ 之后; 选好的图片发到当前会话
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_AT && resultCode == Activity.RESULT_OK && data != null) {
			// Inserts the nickname and a space at the current cursor, which normally sits right
			// after the @ that opened the picker.
			input.getText().insert(input.getSelectionStart(), data.getStringExtra("value") + " ");
		} else if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null && !TextUtils.isEmpty(toChatUsername)) {
			ChatUtil.getInstance().sendPicByUri(activity, toChatUsername, data.getData(), chatType, null);
			// Reloads right away so the new image shows without waiting for a broadcast.
			refresh();
		}
	}

	/**
	 * 群成员: 用于显示发言人的昵称, 并交给 activity
	 */
	private void loadMembers() {
		// The request runs asynchronously, so names fill in later. A failure is ignored and leaves
		// memberNames empty.
		JRHTTPAPIService.groupMember(toChatUsername, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
			}

			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
				// Only a successful call with the STATUS_2000 code is used. Any other result
				// touches neither the names nor the activity.
				if (!isSuccess || res == null || res.getStatusCode() != JRErrorCode.STATUS_2000.getValue()) {
					return;
				}
				List<GroupMember> members = ((GroupMemberRes) res).getGroupMembers();
				if (members != null) {
					for (GroupMember m : members) {
						memberNames.put(m.getUserId(), m.getNickName());
					}
					adapter.notifyDataSetChanged();
				}
				// The activity callback runs even when members is null.
				if (activity instanceof ChatFragmentCallBack) {
					((ChatFragmentCallBack) activity).getGroupMembers(members);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears unread counts again each time the page resumes, but only once a conversation id
		// and a local conversation exist.
		if (!TextUtils.isEmpty(toChatUsername)
				&& ChatUtil.getInstance().getConversationById(toChatUsername) != null) {
			ChatUtil.getInstance().clearNoReadMsg(toChatUsername);
		}
	}

	@Override
	public void onDestroy() {
		// The try covers an unregister that throws. registered is reset either way.
		if (registered) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			registered = false;
		}
		super.onDestroy();
	}

	/**
	 * 文字 (及语音的说明) 用一行文字显示, 图片用 EaseChatRowImage
	 */
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Has to match the three TYPE_ constants so the ListView recycles text rows only as
			// text rows and each image direction only with its own kind.
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			EMMessage message = getItem(position);
			// Only image bodies get their own types, split by direction. Text, voice and every
			// other body share TYPE_TEXT.
			if (message.getBody() instanceof EMImageMessageBody) {
				return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_IMAGE_RECEIVE : TYPE_IMAGE_SEND;
			}
			return TYPE_TEXT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			if (getItemViewType(position) != TYPE_TEXT) {
				// A recycled EaseChatRow of the same view type is reused and rebound through
				// setUpView. Otherwise a new EaseChatRowImage is built.
				EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView
						: new EaseChatRowImage(context, message, position, this);
				row.setUpView(message, position);
				return row;
			}
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat_text, parent, false);
			}
			// Casts the layout root to LinearLayout so gravity can place received rows on the left
			// and sent rows on the right.
			LinearLayout row = (LinearLayout) convertView;
			TextView name = (TextView) convertView.findViewById(R.id.chat_name);
			TextView content = (TextView) convertView.findViewById(R.id.chat_content);
			boolean receive = message.direct() == EMMessage.Direct.RECEIVE;
			row.setGravity(receive ? Gravity.LEFT : Gravity.RIGHT);
			String from = memberNames.get(message.getFrom());
			// A sender name shows only for received group messages whose sender id is in
			// memberNames.
			if (receive && chatType == EMMessage.ChatType.GroupChat && !TextUtils.isEmpty(from)) {
				name.setText(from);
				name.setVisibility(View.VISIBLE);
			} else {
				name.setVisibility(View.GONE);
			}
			if (message.getBody() instanceof EMTextMessageBody) {
				content.setText(((EMTextMessageBody) message.getBody()).getMessage());
			} else if (message.getBody() instanceof EMVoiceMessageBody) {
				// Shows the label, the length and a double quote, so a length of 5 ends in 5".
				content.setText("[语音] " + ((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
			} else {
				// Any other body type shows as empty text.
				content.setText("");
			}
			content.setBackgroundResource(receive ? R.color.cal_WeekLableBG : R.color.green);
			// Received text is dark grey on the week-label colour, and sent text is white on
			// green.
			content.setTextColor(receive ? 0xFF333333 : 0xFFFFFFFF);
			return convertView;
		}
	}
}
