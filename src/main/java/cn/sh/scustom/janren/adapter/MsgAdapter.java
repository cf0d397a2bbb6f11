/*
 * Binds a mixed list of chat conversations, push items and users to one row layout. getView first
 * works out a title, an avatar, content, a time and an unread count for the row's type, starting
 * from empty defaults. It then writes all of them to the recycled views in one place, so no field
 * keeps the previous row's value. A conversation's name comes from the local chat data, from
 * JRWaiter or from the raw id, in that order.
 */
package cn.sh.scustom.janren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.model.data.PushModel;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ChatUtil;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.chat.ChatData;
import cn.sh.scustom.janren.sqlite.chat.ChatDataUtil;
import cn.sh.scustom.janren.sqlite.getui.GetuiUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.zing.JRWaiter;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息页列表。一行可以是聊天会话 (EMConversation)、推送项 (PushModel: 系统消息、附近的群、小二)
 * 或用户 (PersonalUser)。会话的名字和头像取自本地聊天资料，每次绑定都重新读取，
 * 所以资料更新后 notifyDataSetChanged 即可显示。
 */
public class MsgAdapter extends BaseAdapter {

	private static final String TIME_PATTERN = "MM-dd HH:mm";

	private Context context;
	private List<Object> list;
	private LayoutInflater inflater;
	private ImageLoader loader;

	public MsgAdapter(Context context, List<Object> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		loader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Hold h;
		if (v == null) {
			h = new Hold();
			v = inflater.inflate(R.layout.adapter_msg, null);
			h.head = (ImageView) v.findViewById(R.id.head);
			h.num = (TextView) v.findViewById(R.id.num);
			h.title = (TextView) v.findViewById(R.id.title);
			h.time = (TextView) v.findViewById(R.id.time);
			h.content = (TextView) v.findViewById(R.id.content);
			v.setTag(h);
		} else {
			h = (Hold) v.getTag();
		}

		String title = "";
		String avatar = null;
		String content = "";
		String time = "";
		// An item of any other type keeps these defaults: blank texts, a null avatar URL and no
		// badge.
		int unread = 0;

		Object ob = getItem(position);
		if (ob instanceof EMConversation) {
			EMConversation item = (EMConversation) ob;
			String id = item.getUserName();
			title = id;
			PersonalUser waiter = JRWaiter.getInstance().getJR();
			ChatData data = ChatDataUtil.getInstant().getChatData(id,
					item.isGroup() ? ChatData.GROUP : ChatData.PERSON);
			// A stored record takes precedence: its name replaces the id only when it is
			// non-empty, and its URL is used even when null. The JRWaiter fallback applies only
			// when there is no record and the id matches the waiter's id.
			if (data != null) {
				if (!TextUtils.isEmpty(data.getName())) {
					title = data.getName();
				}
				avatar = data.getUrl();
			} else if (waiter != null && id.equals(waiter.getId())) {
				title = waiter.getNickName();
				avatar = waiter.getAvatarLarge();
			}
			EMMessage last = item.getLastMessage();
			// A conversation with no messages shows empty content and time.
			if (last != null) {
				content = getMessageDigest(last);
				time = TimeUtil.long2String(last.getMsgTime(), TIME_PATTERN);
			}
			unread = item.getUnreadMsgCount();
		} else if (ob instanceof PushModel) {
			PushModel item = (PushModel) ob;
			if (item.getType() == PushModel.TYPE_SYSTEM_MSG) {
				title = "系统消息";
				String userId = MyApplication.getInstance().getLocalUser() == null ? null
						: MyApplication.getInstance().getLocalUser().getId();
				// A system-message row takes its badge count from GetuiUtil for the local user,
				// with a null id when there is no local user, rather than from the push item.
				unread = GetuiUtil.getInstance().getGeituiUnread(context, userId);
			} else {
				// the waiter and the nearby group carry their own name
				title = item.getFrNickName();
			}
			avatar = item.getCommentAvatarMiddle();
			content = item.getContent();
			// A push time of zero or less leaves the time blank instead of formatting it.
			if (item.getPushTime() > 0) {
				time = TimeUtil.long2String(item.getPushTime(), TIME_PATTERN);
			}
		} else if (ob instanceof PersonalUser) {
			PersonalUser item = (PersonalUser) ob;
			title = item.getNickName();
			avatar = item.getAvatarMiddle();
			// User rows show no content or time; only the badge is looked up, from a conversation
			// with the user's id, and it stays hidden if there is none.
			EMConversation conversation = ChatUtil.getInstance().getConversationById(item.getId());
			if (conversation != null) {
				unread = conversation.getUnreadMsgCount();
			}
		}

		loader.displayImage(avatar, h.head, ImageOption.getInstance().getOptions_head(),
				new HeadLoadingListener());
		h.title.setText(title);
		h.content.setText(content);
		h.time.setText(time);
		if (unread > 0) {
			h.num.setVisibility(View.VISIBLE);
			// Counts above 99 are capped: 150 unread shows "99+", while 42 shows "42".
			h.num.setText(unread > 99 ? "99+" : String.valueOf(unread));
		} else {
			// The badge is hidden whenever the count is zero, so a recycled row does not keep the
			// previous row's badge.
			h.num.setVisibility(View.GONE);
		}
		return v;
	}

	/**
	 * 会话最后一条消息的摘要: 文字原样显示, 图片和语音显示为 [图片] [语音]
	 */
	private String getMessageDigest(EMMessage message) {
		EMMessageBody body = message.getBody();
		if (body instanceof EMTextMessageBody) {
			return ((EMTextMessageBody) body).getMessage();
		} else if (body instanceof EMImageMessageBody) {
			return "[图片]";
		} else if (body instanceof EMVoiceMessageBody) {
			return "[语音]";
		}
		// Any other body type gives an empty digest.
		return "";
	}

	public List<Object> getList() {
		return list;
	}

	/**
	 * 换成新的行列表并刷新
	 */
	public void setList(List<Object> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private class Hold {
		ImageView head;
		TextView num;
		TextView title;
		TextView time;
		TextView content;
	}
}
