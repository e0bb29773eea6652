// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMGroupInfoResult, the lookup of one group: result code
// 0 with the group's info, or ImServer.ERR_SVR_GROUP_NOT_FOUND with an info holding only the id.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfoResult {
    private final int resultCode;
    private final V2TIMGroupInfo groupInfo;

    V2TIMGroupInfoResult(int resultCode, V2TIMGroupInfo groupInfo) {
        this.resultCode = resultCode;
        this.groupInfo = groupInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return groupInfo;
    }
}
