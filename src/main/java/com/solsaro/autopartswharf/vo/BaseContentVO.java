package com.solsaro.autopartswharf.vo;

/**
 * Reply of the car and part search services: status "1" is success, content is encoded, message is shown on failure.
 */
public class BaseContentVO {
    private String status;
    private String content;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }
}
