package com.solsaro.autopartswharf.ui.chatim.model;

import android.content.Context;
import android.widget.TextView;

import com.solsaro.autopartswharf.ui.chatim.adapter.ChatAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tenlanes.thinktank.R;

/**
 * 文字消息
 */
public class TextMessage extends Message {

	public TextMessage(V2TIMMessage message) {
		this.message = message;
	}

	public TextMessage(String text) {
		message = V2TIMManager.getMessageManager().createTextMessage(text);
	}

	@Override
	public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
		clearView(holder);
		if (checkRevoke(holder)) return;
		TextView textView = new TextView(context);
		textView.setTextSize(15);
		// 自己的气泡是主题色底,字用白色
		textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.colorwhite : R.color.color_262626));
		textView.setText(message.getTextElem().getText());
		getBubbleView(holder).addView(textView);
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
