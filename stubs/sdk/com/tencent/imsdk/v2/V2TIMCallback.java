// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMCallback, the result of a call that returns no value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
