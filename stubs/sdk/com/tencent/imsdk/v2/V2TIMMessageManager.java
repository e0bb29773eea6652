// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMMessageManager. Makes text, custom, image and sound
// messages and sends them through ImServer as the logged-in user; history (newest first, older than an anchor), mark
// read, revoke and delete work on that user's mailbox. Priority, online-only and push info change nothing here.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem(data, description, extension);
        return message;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        message.imageElem = new V2TIMImageElem(imagePath);
        return message;
    }

    /** duration in seconds. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        message.soundElem = new V2TIMSoundElem(soundPath, duration);
        return message;
    }

    /**
     * To receiver (one-to-one) or groupID; returns the message id. A failed message gets status SEND_FAIL and stays in
     * the sender's history; sending it again resends it.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        // Only onSuccess or onError ever reaches the callback here; its onProgress is never
        // called, whereas the Tencent SDK reports upload progress through it for messages that
        // carry a file, such as image and sound messages.
        int code = user == null ? ImServer.ERR_SDK_NOT_LOGGED_IN : ImServer.sendMessage(user, message, receiver, groupID);
        if (code != 0) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            if (user != null && code != ImServer.ERR_INVALID_PARAMETERS) {
                ImServer.keepFailed(user, message, receiver, groupID);
            }
            V2TIMManager.fail(callback, code);
        } else {
            V2TIMManager.succeed(callback, message);
        }
        return message.getMsgID();
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    /** The sender's own message, within 120 s of sending. */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        int code = user == null ? ImServer.ERR_SDK_NOT_LOGGED_IN : ImServer.revoke(user, message);
        if (code != 0) {
            V2TIMManager.fail(callback, code);
        } else {
            V2TIMManager.succeed(callback);
        }
    }

    /** Marks the messages deleted (status HAS_DELETED) in the logged-in user's mailbox. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
            return;
        }
        ImServer.delete(user, messages);
        V2TIMManager.succeed(callback);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!V2TIMManager.getInstance().msgListeners.contains(listener)) {
            V2TIMManager.getInstance().msgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getInstance().msgListeners.remove(listener);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg,
                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
        } else {
            V2TIMManager.succeed(callback, ImServer.history(user, conversationID, count, lastMsg));
        }
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
        } else {
            ImServer.markRead(user, conversationID);
            V2TIMManager.succeed(callback);
        }
    }
}
