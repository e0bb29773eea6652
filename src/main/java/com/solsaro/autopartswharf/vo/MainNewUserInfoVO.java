/*
 * Holds the user info reply: success and msg at the top, and in data a single dhToken string, the
 * only user value this class keeps.
 */
package com.solsaro.autopartswharf.vo;

/**
 * Reply of the main user info request.
 */
public class MainNewUserInfoVO {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dhToken;

        public String getDhToken() {
            return dhToken;
        }
    }
}
