// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMOfflinePushInfo, the push text of sendMessage. The app
// passes null; the stand-in has no offline push.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
