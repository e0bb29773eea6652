/*
 * Voice message: the bubble shows the duration through a string resource. When tapped, it plays
 * the sound file path through the shared MediaUtil player, which stops any clip already playing.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import android.content.Context;

import com.solsaro.autopartswharf.ui.chatim.adapter.ChatAdapter;
import com.solsaro.autopartswharf.ui.chatim.util.MediaUtil;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tenlanes.thinktank.R;

/**
 * 语音消息: 气泡显示秒数,点一下播放
 */
public class VoiceMessage extends Message {

	public VoiceMessage(V2TIMMessage message) {
		this.message = message;
	}

	/**
	 * @param duration 秒
	 * @param filePath 录音文件
	 */
	public VoiceMessage(int duration, String filePath) {
		// The SDK call takes the path first and the duration second, the reverse of this
		// constructor's order.
		message = V2TIMManager.getMessageManager().createSoundMessage(filePath, duration);
	}

	@Override
	public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
		clearView(holder);
		if (checkRevoke(holder)) return;
		showTextBubble(holder, context, context.getString(R.string.chat_voice_duration, message.getSoundElem().getDuration()))
				.setOnClickListener(v -> MediaUtil.getInstance().play(message.getSoundElem().getPath()));
		showStatus(holder);
	}

	@Override
	public void save(Context context) {
	}

	@Override
	public String getSummary() {
		String revokeSummary = getRevokeSummary();
		return revokeSummary != null ? revokeSummary : "[语音]";
	}
}
