// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): BaseReq, a request the app hands to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Whether the request has what WeChat needs; sendReq refuses it otherwise. */
    public abstract boolean checkArgs();
}
