/*
 * Overrides only the status step: when the send-failure test passes, the status line becomes a
 * resend button; otherwise the base read-status logic runs unchanged.
 */
package cn.sh.scustom.janren.chat3;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import cn.sh.scustom.janren.chat.ChatUtil;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * 带文件的消息行 (图片、语音等) 的基类.
 * 发出的文件发送失败且没有远程地址时, 状态显示发送失败, 点击状态重发.
 */
public abstract class EaseChatRowFile extends EaseChatRow {

	public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void handleSendMessage() {
		// instanceof is tested before the cast, so a non-file body falls through to the base
		// status.
		if (message.direct() == EMMessage.Direct.SEND && message.getBody() instanceof EMFileMessageBody
				&& message.status() == EMMessage.Status.FAIL
				&& ((EMFileMessageBody) message.getBody()).getRemoteUrl() == null) {
			statusView.setText("发送失败, 点击重发");
			statusView.setVisibility(View.VISIBLE);
			statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatUtil.getInstance().resendMessage(message);
					// Redraws the list after resending so rows can pick up the message's new
					// state.
					adapter.notifyDataSetChanged();
				}
			});
		} else {
			super.handleSendMessage();
		}
	}
}
