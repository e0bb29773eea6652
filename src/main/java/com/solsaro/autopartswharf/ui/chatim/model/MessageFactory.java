/*
 * Maps an IM message to the matching Message subclass by its element type. Custom messages are
 * also tagged as typing-status notices when their JSON says so. Any other element type, like a
 * null message, yields null.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按 IM 消息的元素类型包成对应的 Message;不认识的类型返回 null
 */
public class MessageFactory {

	/**
	 * 对方"正在输入"的通知: userAction 为 14 的自定义消息,actionParam 为结束标记时是输入结束
	 */
	private static final int USER_ACTION_TYPING = 14;
	private static final String TYPING_END = "EIMAMSG_InputStatus_End";

	public static Message getMessage(V2TIMMessage message) {
		if (message == null) {
			return null;
		}
		switch (message.getElemType()) {
			case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
				return new TextMessage(message);
			case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
				return new ImageMessage(message);
			case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
				return new VoiceMessage(message);
			case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
				CustomMessage customMessage = new CustomMessage(message);
				customMessage.setType(typingType(customMessage.getData()));
				return customMessage;
			default:
				return null;
		}
	}

	/**
	 * 输入状态通知的类型;普通的自定义消息为 null
	 */
	private static CustomMessage.Type typingType(String data) {
		if (data == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(data);
			// optInt gives 0 when userAction is missing, so only a payload with userAction 14
			// counts. Then an actionParam equal to the end marker yields INVALID, and any other
			// value yields TYPING.
			if (json.optInt("userAction") == USER_ACTION_TYPING) {
				return TYPING_END.equals(json.optString("actionParam")) ? CustomMessage.Type.INVALID : CustomMessage.Type.TYPING;
			}
		} catch (JSONException e) {
			// 不是 JSON 对象: 普通卡片
		}
		return null;
	}
}
