// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): ConstantsAPI, the types of the requests the app sends.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 3;
    public static final int COMMAND_OPEN_CUSTOMER_SERVICE_CHAT = 4;

    private ConstantsAPI() {
    }
}
