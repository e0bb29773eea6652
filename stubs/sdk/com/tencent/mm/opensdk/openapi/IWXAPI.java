// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): IWXAPI, the app's handle on WeChat. Made by
// WXAPIFactory; see WXApiStandIn for how the stand-in answers in place of the WeChat app.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
