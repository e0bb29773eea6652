// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMGroupMemberFullInfo, one group member with the profile
// ImServer holds for that user (the same fields as V2TIMUserFullInfo).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMUserFullInfo {

    V2TIMGroupMemberFullInfo(V2TIMUserFullInfo profile) {
        super(profile.getUserID(), profile.getNickName(), profile.getFaceUrl());
    }
}
