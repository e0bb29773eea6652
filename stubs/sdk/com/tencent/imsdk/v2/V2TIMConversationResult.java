// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMConversationResult, one page of the conversation list and the
// sequence of the next page (0 after the last page).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;
    private final long nextSeq;

    V2TIMConversationResult(List<V2TIMConversation> conversationList, long nextSeq) {
        this.conversationList = conversationList;
        this.nextSeq = nextSeq;
    }

    /** A list of its own, so the caller may remove entries. */
    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    public long getNextSeq() {
        return nextSeq;
    }
}
