// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMUserFullInfo, a user's profile as ImServer holds it.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private final String userID;
    private final String nickName;
    private final String faceUrl;

    V2TIMUserFullInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
