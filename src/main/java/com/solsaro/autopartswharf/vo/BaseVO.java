package com.solsaro.autopartswharf.vo;

/**
 * Reply that carries only a status ("1" is success).
 */
public class BaseVO {
    private String status;

    public String getStatus() {
        return status;
    }
}
