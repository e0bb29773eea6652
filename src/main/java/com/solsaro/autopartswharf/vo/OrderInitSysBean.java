package com.solsaro.autopartswharf.vo;

/**
 * Reply of the IM user signature request: resultCode "10001" is success, resultContent is encoded.
 */
public class OrderInitSysBean {
    private String resultCode;
    private String resultContent;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultContent() {
        return resultContent;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
