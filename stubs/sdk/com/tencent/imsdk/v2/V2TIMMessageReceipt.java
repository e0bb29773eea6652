// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMMessageReceipt, a one-to-one read receipt: the user who
// read the conversation.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
    private final String userID;

    V2TIMMessageReceipt(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
