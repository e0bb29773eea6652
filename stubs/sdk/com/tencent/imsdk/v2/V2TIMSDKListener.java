// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMSDKListener, the initSDK listener. The app passes null
// and the stand-in has no connection to report, so it declares no events.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
}
