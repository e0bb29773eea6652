/*
 * Holds the three decoded strings of a clipboard share code: the code itself, an openId and a
 * nickname, read through getters only.
 */
package com.solsaro.autopartswharf.vo;

/**
 * Share code read from the clipboard (decoded).
 */
public class LoginShareCodeVO {
    private String shareCode;
    private String openId;
    private String nickname;

    public String getShareCode() {
        return shareCode;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }
}
