package com.solsaro.autopartswharf.vo;

/**
 * Reply of the token refresh: status "1" is success, content is the new token.
 */
public class RefreshTokenVO {
    private String status;
    private String content;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
