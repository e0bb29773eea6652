// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMConversationManager, the logged-in user's conversations
// from ImServer. Conversation ids are "c2c_<userID>" and "group_<groupID>"; the list holds the conversations that have
// a message, the latest first, paged by offset (nextSeq).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().setConversationListener(listener);
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
            return;
        }
        List<V2TIMConversation> all = ImServer.conversations(user);
        long end = Math.min(all.size(), nextSeq + count);
        List<V2TIMConversation> page = new ArrayList<>(all.subList((int) Math.min(nextSeq, end), (int) end));
        V2TIMManager.succeed(callback, new V2TIMConversationResult(page, end < all.size() ? end : 0));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
        } else if (conversationID == null || !(conversationID.startsWith("c2c_") || conversationID.startsWith("group_"))) {
            V2TIMManager.fail(callback, ImServer.ERR_INVALID_PARAMETERS);
        } else {
            V2TIMManager.succeed(callback, ImServer.conversation(user, conversationID));
        }
    }
}
