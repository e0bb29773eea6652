package com.solsaro.autopartswharf.vo;

/**
 * Reply of the VIN image services: status "1" is success, message is shown on failure.
 */
public class VinFacMapListVO {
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
