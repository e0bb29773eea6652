// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMAdvancedMsgListener, called on the main looper when a
// message, a one-to-one read receipt or a revoke reaches the logged-in user.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageRevoked(String msgID) {
    }
}
