// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMGroupInfo, a group's id and name.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private final String groupID;
    private final String groupName;

    V2TIMGroupInfo(String groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
