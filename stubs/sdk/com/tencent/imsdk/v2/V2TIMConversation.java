// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMConversation, a snapshot of one conversation of the
// logged-in user as ImServer holds it: id ("c2c_<userID>" or "group_<groupID>"), last message and unread count.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final int type;
    private final String userID;
    private final String groupID;
    private final String showName;
    private final String faceUrl;
    private final V2TIMMessage lastMessage;
    private final int unreadCount;

    V2TIMConversation(String conversationID, int type, String userID, String groupID, String showName, String faceUrl,
                      V2TIMMessage lastMessage, int unreadCount) {
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public int getType() {
        return type;
    }

    /** The other user of a one-to-one conversation; null for a group. */
    public String getUserID() {
        return userID;
    }

    /** The group of a group conversation; null for one-to-one. */
    public String getGroupID() {
        return groupID;
    }

    /** The user's nickname or the group's name, else the id. */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** Null while the conversation has no message. */
    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
