package com.solsaro.autopartswharf.vo;

/**
 * Reply of the verify-code and voice requests: resultCode "10001" is success, resultContent is encoded.
 */
public class LoginGetCodeVO {
    private String resultCode;
    private String resultMsg;
    private String resultContent;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getResultContent() {
        return resultContent;
    }
}
