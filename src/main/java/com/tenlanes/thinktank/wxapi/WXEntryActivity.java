/*
 * Bridges WeChat login to the app. requestAuth stores the API and the caller's listener in static
 * fields and sends an auth request. WeChat then starts this activity, whose intent goes to the
 * SDK, which calls onResp. onResp passes the login code, or an empty string on any failure, to the
 * stored listener once, then closes the activity.
 */
package com.tenlanes.thinktank.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsaro.autopartswharf.ui.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import callback.OnCallListener;
import config.AppConstants;

/**
 * 微信回调界面: 授权后微信打开这里, SendAuth.Resp 的 code 交给发起授权时的监听, 失败时交空串
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static IWXAPI api;
    /**
     * Listener of the pending auth request; cleared before it is called, so a repeated response
     * cannot reach it twice.
     */
    private static OnCallListener pendingListener;

    public static IWXAPI createWxApi(Context context, String appId) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
        wxApi.registerApp(appId);
        return wxApi;
    }

    /**
     * 发起微信授权登录, 结果在 onResp 里回调 listener
     */
    public static void requestAuth(Activity activity, IWXAPI wxApi, OnCallListener listener) {
        if (!wxApi.isWXAppInstalled()) {
            // Without the WeChat app the listener gets "" at once, and nothing is stored.
            listener.onCall("");
            return;
        }
        api = wxApi;
        pendingListener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        // If the request cannot be sent, the stored listener is cleared and told of the failure
        // right away, so no later response reaches it.
        if (!wxApi.sendReq(req)) {
            pendingListener = null;
            listener.onCall("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // When the static api is unset, for example after the process was restarted, it is rebuilt
        // from the configured app id.
        if (api == null) {
            api = createWxApi(this, AppConstants.WX_APP_ID);
        }
        // An intent the SDK does not recognise closes the activity at once, since no callback will
        // follow.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String code = "";
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a successful SendAuth response yields a code; a cancel, a denial or another
            // response type leaves it empty.
            code = ((SendAuth.Resp) resp).code;
        }
        OnCallListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onCall(code);
        }
        finish();
    }
}
