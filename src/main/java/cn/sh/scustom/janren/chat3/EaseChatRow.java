/*
 * Base chat row whose protected fields are read directly by subclasses; message and position
 * change when a recycled row is reused, so listeners that read them at click time act on the row's
 * current message.
 */
package cn.sh.scustom.janren.chat3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表中一条消息的行 (气泡). 子类加载自己的布局、找到控件、显示消息, 并处理气泡点击.
 * <p>
 * 构造时依次调用 {@link #onInflatView()} 和 {@link #onFindViewById()}; 每次显示 (或复用) 时由列表调用
 * {@link #setUpView(EMMessage, int)}, 其中执行 {@link #onSetUpView()}. 整行可点, 点击执行
 * {@link #onBubbleClick()}. 发出的消息在行下方显示状态 (见 {@link #handleSendMessage()}).
 */
public abstract class EaseChatRow extends LinearLayout {

	protected Context context;
	protected LayoutInflater inflater;
	protected BaseAdapter adapter;
	protected EMMessage message;
	protected int position;
	/** 发出的消息的状态文字, 没有状态时隐藏 */
	protected TextView statusView;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(context);
		setOrientation(VERTICAL);
		onInflatView();
		// Created after onInflatView so it is the last child and sits below the inflated layout,
		// and before onFindViewById so subclasses can already reach it there.
		statusView = new TextView(context);
		// Text size 12 is in sp; the padding below is in pixels.
		statusView.setTextSize(12);
		statusView.setTextColor(0xFF969696);
		statusView.setPadding(16, 0, 16, 4);
		statusView.setVisibility(View.GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		addView(statusView, lp);
		onFindViewById();
		// The whole row, not just a bubble view, takes the click.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBubbleClick();
			}
		});
	}

	/**
	 * 显示一条消息; 复用的行换成新的消息和位置
	 */
	public void setUpView(EMMessage message, int position) {
		this.message = message;
		this.position = position;
		onSetUpView();
	}

	/**
	 * 发出的消息: 对方已读时显示 "已读"; 收到的消息不显示状态
	 */
	protected void handleSendMessage() {
		// Cleared first because a recycled row may still hold the resend listener EaseChatRowFile
		// set for an earlier message.
		statusView.setOnClickListener(null);
		if (message.direct() == EMMessage.Direct.SEND && message.isAcked()) {
			statusView.setText("已读");
			statusView.setVisibility(View.VISIBLE);
		} else {
			statusView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载布局到本行 (按消息方向选收/发布局)
	 */
	protected abstract void onInflatView();

	/**
	 * 查找控件
	 */
	protected abstract void onFindViewById();

	/**
	 * 把 message 显示到控件上
	 */
	protected abstract void onSetUpView();

	/**
	 * 点击气泡
	 */
	protected abstract void onBubbleClick();
}
