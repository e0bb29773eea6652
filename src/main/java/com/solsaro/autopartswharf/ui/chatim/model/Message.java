/*
 * Base type for one row of the chat list, wrapping an IM SDK message. A subclass's showMessage
 * calls clearView, then checkRevoke, and only when that returns false builds its bubble through
 * getBubbleView or showTextBubble, finishing with showStatus; TextMessage and VoiceMessage follow
 * this order. Whoever orders the list must call setHasTime, since hasTime stays false until then.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.adapter.ChatAdapter;
import com.solsaro.autopartswharf.ui.chatim.util.TimeUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tenlanes.thinktank.R;

import java.util.Collections;

/**
 * 聊天列表里的一条消息: 包着 IM 的 V2TIMMessage,子类在 showMessage 里画自己的气泡
 */
public abstract class Message {

	/**
	 * 和上一条相隔超过 5 分钟(秒)才在这条上面显示时间
	 */
	private static final long TIME_GAP = 5 * 60;

	/**
	 * Set by each subclass constructor; every method here assumes it is non-null.
	 */
	protected V2TIMMessage message;
	/**
	 * Stays false until setHasTime runs, so a message never placed in the list shows no time line.
	 */
	private boolean hasTime;
	/**
	 * 自己的消息下面的说明,如发送失败的原因
	 */
	private String desc;

	public V2TIMMessage getMessage() {
		return message;
	}

	public boolean isSelf() {
		return message.isSelf();
	}

	public boolean isSendFail() {
		return message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
	}

	/**
	 * 从本地会话里删掉这条
	 */
	public void remove() {
		// With the null callback, neither success nor failure of the deletion is reported.
		V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(message), null);
	}

	/**
	 * previous 是列表里紧挨在这条上面的消息,null 表示这条在最上面
	 */
	public void setHasTime(V2TIMMessage previous) {
		// Timestamps are in seconds. Example: previous at 1000 and this at 1200 gives a gap of
		// 200, which is not over 300, so no time is shown; at 1400 the gap is 400 and the time
		// shows.
		hasTime = previous == null || message.getTimestamp() - previous.getTimestamp() > TIME_GAP;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 会话列表里显示的一句话
	 */
	public abstract String getSummary();

	public abstract void showMessage(ChatAdapter.ViewHolder holder, Context context);

	/**
	 * 把消息的内容存到本地
	 */
	public abstract void save(Context context);

	/**
	 * 清空两边气泡里上一条留下的内容和点击
	 */
	public void clearView(ChatAdapter.ViewHolder holder) {
		// Needed because rows are recycled: without it, a reused row would keep the old message's
		// views and click listener.
		for (ViewGroup bubble : new ViewGroup[]{holder.leftMessage, holder.rightMessage}) {
			bubble.removeAllViews();
			bubble.setOnClickListener(null);
		}
	}

	/**
	 * 已撤回的消息只显示一行提示,返回 true 时调用方不再画气泡
	 */
	public boolean checkRevoke(ChatAdapter.ViewHolder holder) {
		String revokeSummary = getRevokeSummary();
		if (revokeSummary == null) {
			return false;
		}
		// Both panels are hidden, so the row shows only the notice, whichever side the message
		// came from.
		holder.leftPanel.setVisibility(View.GONE);
		holder.rightPanel.setVisibility(View.GONE);
		holder.systemMessage.setVisibility(View.VISIBLE);
		holder.systemMessage.setText(revokeSummary);
		return true;
	}

	/**
	 * 自己的消息在右边,对方的在左边(群里左边还写上发送人);返回要放内容的气泡
	 */
	public ViewGroup getBubbleView(ChatAdapter.ViewHolder holder) {
		// The same systemMessage view shows either the time or a revoke notice, so this resets the
		// visibility that checkRevoke may have forced on.
		holder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		holder.systemMessage.setText(TimeUtil.getTimeStr(message.getTimestamp()));
		holder.leftPanel.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
		holder.rightPanel.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
		// 长按气泡也弹出列表的菜单(删除、撤回…)
		holder.leftMessage.setOnLongClickListener(View::showContextMenu);
		holder.rightMessage.setOnLongClickListener(View::showContextMenu);
		if (isSelf()) {
			return holder.rightMessage;
		}
		// The sender name is shown only in group chats, which are detected by a non-null group ID.
		holder.sender.setVisibility(message.getGroupID() != null ? View.VISIBLE : View.GONE);
		holder.sender.setText(getSenderName());
		return holder.leftMessage;
	}

	/**
	 * 气泡里放一行字(自己的气泡是主题色底,字用白色);返回这个气泡
	 */
	protected ViewGroup showTextBubble(ChatAdapter.ViewHolder holder, Context context, CharSequence text) {
		TextView textView = new TextView(context);
		textView.setTextSize(15);
		textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.colorwhite : R.color.color_262626));
		textView.setText(text);
		ViewGroup bubble = getBubbleView(holder);
		bubble.addView(textView);
		return bubble;
	}

	/**
	 * 自己的消息: 发送中转圈,发送失败显示红点,有说明时写在气泡下面
	 */
	public void showStatus(ChatAdapter.ViewHolder holder) {
		int status = message.getStatus();
		holder.sending.setVisibility(status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING ? View.VISIBLE : View.GONE);
		holder.sendError.setVisibility(status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);
		holder.rightDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
		holder.rightDesc.setText(desc);
	}

	/**
	 * 撤回提示;没撤回时为 null
	 */
	public String getRevokeSummary() {
		if (message.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
			return null;
		}
		return isSelf() ? "你撤回了一条消息" : "\"" + getSenderName() + "\"撤回了一条消息";
	}

	private String getSenderName() {
		// Falls back to the sender's user ID when the message has no nickname.
		return TextUtils.isEmpty(message.getNickName()) ? message.getSender() : message.getNickName();
	}
}
