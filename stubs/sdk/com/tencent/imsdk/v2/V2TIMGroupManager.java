// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMGroupManager, group info and members from ImServer
// (groups are created there, by the backend). Members come 100 a page; there are no roles, so every filter lists all.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call answers from ImServer's data in this process, on the main looper. The member list's
 * nextSeq is a plain offset into ImServer's member list: the next page starts at nextSeq plus the
 * page size, and it is 0 once that reaches the member count.
 */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
            return;
        }
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMGroupInfo info = ImServer.groupInfo(groupID);
            results.add(info != null ? new V2TIMGroupInfoResult(0, info)
                    : new V2TIMGroupInfoResult(ImServer.ERR_SVR_GROUP_NOT_FOUND, new V2TIMGroupInfo(groupID, "")));
        }
        V2TIMManager.succeed(callback, results);
    }

    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        String user = V2TIMManager.getInstance().getLoginUser();
        List<String> members = ImServer.groupMembers(groupID);
        if (user == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
        } else if (members == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SVR_GROUP_NOT_FOUND);
        } else if (!members.contains(user)) {
            V2TIMManager.fail(callback, ImServer.ERR_SVR_GROUP_NOT_MEMBER);
        } else {
            List<V2TIMGroupMemberFullInfo> page = ImServer.memberPage(members, nextSeq);
            long next = nextSeq + page.size();
            V2TIMManager.succeed(callback, new V2TIMGroupMemberInfoResult(page, next < members.size() ? next : 0));
        }
    }
}
