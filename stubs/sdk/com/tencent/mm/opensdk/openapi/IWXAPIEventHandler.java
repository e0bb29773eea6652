// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): IWXAPIEventHandler, implemented by the app's
// WXEntryActivity to receive what IWXAPI.handleIntent reads from WeChat's intent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
