// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMGroupMemberInfoResult, one page of group members and
// the sequence of the next page (0 after the last page).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMemberInfoResult {
    private final List<V2TIMGroupMemberFullInfo> memberInfoList;
    private final long nextSeq;

    V2TIMGroupMemberInfoResult(List<V2TIMGroupMemberFullInfo> memberInfoList, long nextSeq) {
        this.memberInfoList = memberInfoList;
        this.nextSeq = nextSeq;
    }

    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public long getNextSeq() {
        return nextSeq;
    }
}
