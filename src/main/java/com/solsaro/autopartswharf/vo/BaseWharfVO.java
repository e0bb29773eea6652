package com.solsaro.autopartswharf.vo;

/**
 * Plain reply of the wharf service: success flag and message.
 */
public class BaseWharfVO {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
