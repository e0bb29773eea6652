// Not an SDK class. Stands in for the WeChat OpenSDK's IWXAPI together with the WeChat app, which can't be had here:
// a WeChat that is installed, new enough for every request the app makes, and signed in.
// - sendReq(SendAuth.Req): the user agrees at once. "WeChat" starts the app's <package>.wxapi.WXEntryActivity
//   (com.tenlanes.thinktank.wxapi.WXEntryActivity) with the answer in its intent: a fresh random auth code (32 hex
//   digits, never repeated) and the request's state and transaction. The backend stand-in decides which WeChat user
//   (openid) a code stands for.
// - handleIntent(intent, handler), called by WXEntryActivity: delivers that answer as a SendAuth.Resp (errCode
//   ERR_OK) to handler.onResp and returns true; an intent not from "WeChat" returns false.
// - sendReq of a share (SendMessageToWX), customer-service chat or mini program: accepted when its arguments are
//   nothing and sends no answer back.
// - lastRequest(): the last request WeChat accepted, as the WeChat app received it (what test code checks).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXApiStandIn implements IWXAPI {
    /** The stand-in WeChat's API level: the level customer-service chat, the newest request the app gates, needs. */
    private static final int SUPPORT_API = 671090490;
    private static final String EXTRA_COMMAND = "wxapi_stand_in_command";
    private static final String EXTRA_CODE = "wxapi_stand_in_code";
    private static final String EXTRA_STATE = "wxapi_stand_in_state";
    private static final String EXTRA_TRANSACTION = "wxapi_stand_in_transaction";

    private static BaseReq lastRequest;

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !req.checkArgs() || appId == null) {
            return false;
        }
        synchronized (WXApiStandIn.class) {
            lastRequest = req;
        }
        if (req instanceof SendAuth.Req) {
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_SENDAUTH);
            intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    public static synchronized BaseReq lastRequest() {
        return lastRequest;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null
                || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_SENDAUTH) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
