// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMOfflinePushManager. There is no vendor push here: a
// logged-in user's config is accepted and nothing is pushed.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.fail(callback, ImServer.ERR_SDK_NOT_LOGGED_IN);
        } else {
            V2TIMManager.succeed(callback);
        }
    }
}
