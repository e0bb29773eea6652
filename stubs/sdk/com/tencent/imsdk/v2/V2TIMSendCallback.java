// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMSendCallback, the result of sendMessage.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
