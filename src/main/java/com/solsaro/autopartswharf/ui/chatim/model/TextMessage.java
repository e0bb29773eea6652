/*
 * Plain text message: it shows its text in one bubble and uses that text, or the revoke notice, as
 * its summary.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import android.content.Context;

import com.solsaro.autopartswharf.ui.chatim.adapter.ChatAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 文字消息
 */
public class TextMessage extends Message {

	/**
	 * Wraps a message that already exists, such as one received or loaded from history.
	 */
	public TextMessage(V2TIMMessage message) {
		this.message = message;
	}

	/**
	 * Creates a new outgoing text message that has not been sent yet.
	 */
	public TextMessage(String text) {
		message = V2TIMManager.getMessageManager().createTextMessage(text);
	}

	@Override
	public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
		clearView(holder);
		if (checkRevoke(holder)) return;
		showTextBubble(holder, context, message.getTextElem().getText());
		showStatus(holder);
	}

	@Override
	public void save(Context context) {
	}

	@Override
	public String getSummary() {
		String revokeSummary = getRevokeSummary();
		return revokeSummary != null ? revokeSummary : message.getTextElem().getText();
	}
}
