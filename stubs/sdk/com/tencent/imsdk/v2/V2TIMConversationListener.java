// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMConversationListener. The stand-in calls
// onNewConversation, onConversationChanged and onTotalUnreadMessageCountChanged on the main looper when the logged-in
// user's conversations change; it has no server to sync with, so the onSyncServer* events never come.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onSyncServerStart() {
    }

    public void onSyncServerFinish() {
    }

    public void onSyncServerFailed() {
    }

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
