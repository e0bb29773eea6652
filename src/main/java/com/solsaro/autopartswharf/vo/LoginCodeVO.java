package com.solsaro.autopartswharf.vo;

/**
 * Reply of the shop binding requests.
 */
public class LoginCodeVO {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
