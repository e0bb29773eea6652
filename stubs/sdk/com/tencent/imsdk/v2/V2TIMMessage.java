// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMMessage, one message with one element (text, custom,
// image or sound). Made by V2TIMMessageManager.create*Message; ImServer keeps one copy per mailbox, so isSelf() and
// getUserID() (the peer of a one-to-one message) are seen from the mailbox's owner. Plain fields only: the app logs it
// with Gson.
package com.tencent.imsdk.v2;

import java.util.UUID;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    String msgID = UUID.randomUUID().toString();
    long seq;
    long timestamp;
    int status = V2TIM_MSG_STATUS_SENDING;
    String sender;
    String nickName;
    String faceUrl;
    String userID;
    String groupID;
    boolean self;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMSoundElem soundElem;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    /** This message as it sits in owner's mailbox. */
    V2TIMMessage copyFor(String owner, String receiver) {
        V2TIMMessage copy = new V2TIMMessage(elemType);
        copy.msgID = msgID;
        copy.seq = seq;
        copy.timestamp = timestamp;
        copy.status = status;
        copy.sender = sender;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.groupID = groupID;
        copy.self = owner.equals(sender);
        copy.userID = groupID != null ? null : copy.self ? receiver : sender;
        copy.textElem = textElem;
        copy.customElem = customElem;
        copy.imageElem = imageElem;
        copy.soundElem = soundElem;
        return copy;
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds since 1970, set when the message is sent. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The other user of a one-to-one message; null in a group. */
    public String getUserID() {
        return userID;
    }

    /** The group of a group message; null otherwise. */
    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return self;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }
}
