// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMOfflinePushConfig, a vendor push business id and the
// device's push token.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {
    /** The stand-in has no offline push: the values are accepted and not used. */
    public V2TIMOfflinePushConfig(long businessID, String token) {
    }
}
