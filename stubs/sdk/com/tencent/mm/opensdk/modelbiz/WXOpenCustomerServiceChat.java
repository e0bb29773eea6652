// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): WXOpenCustomerServiceChat, the request that opens a
// company's customer-service chat in WeChat (corpId, url).
package com.tencent.mm.opensdk.modelbiz;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXOpenCustomerServiceChat {

    private WXOpenCustomerServiceChat() {
    }

    public static class Req extends BaseReq {
        public String corpId;
        public String url;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_OPEN_CUSTOMER_SERVICE_CHAT;
        }

        @Override
        public boolean checkArgs() {
            return !TextUtils.isEmpty(corpId) && !TextUtils.isEmpty(url);
        }
    }
}
