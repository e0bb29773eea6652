// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMSDKConfig, the initSDK settings (log level only; the stand-in writes no log).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_INFO = 4;

    /** The stand-in writes no log, so the level changes nothing. */
    public void setLogLevel(int logLevel) {
    }
}
