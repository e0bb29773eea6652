/*
 * Holds the user token refresh reply: success, msg and an untyped data value that callers must
 * cast or convert.
 */
package com.solsaro.autopartswharf.vo;

/**
 * Reply of the user token refresh.
 */
public class RefreshUserTokenVO {
    private boolean success;
    private String msg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
