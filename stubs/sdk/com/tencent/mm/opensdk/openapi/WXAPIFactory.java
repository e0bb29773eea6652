// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }
}
