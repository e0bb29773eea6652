package com.solsaro.autopartswharf.vo;

/**
 * Reply with a status ("1" is success) and its encoded content.
 */
public class BaseVO {
    private String status;
    private String content;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
