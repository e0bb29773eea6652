/*
 * Reply of the customer service group request: success flag, numeric status, message and a
 * DataBean carrying chatGroupTim.
 */
package com.solsaro.autopartswharf.vo;

/**
 * Reply of the customer service group request (status 200 is success).
 */
public class CreateServiceGroupVO {
    private boolean success;
    private int status;
    private String msg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply's data lacks this field.
         */
        private String chatGroupTim;

        public String getChatGroupTim() {
            return chatGroupTim;
        }
    }
}
