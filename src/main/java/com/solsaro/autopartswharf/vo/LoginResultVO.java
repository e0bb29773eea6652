/*
 * Wraps the account and password login reply: a string status and message, and a ContentBean with
 * the token, merchant code, user id, name, role and identifier code.
 */
package com.solsaro.autopartswharf.vo;

/**
 * Reply of the account and password login: status "1" is success, message is shown on failure, content is the
 * login data (LoginUtil.saveLoginResult).
 */
public class LoginResultVO {
    /**
     * status is a String, so success means comparing with "1" as text.
     */
    private String status;
    private String message;
    private ContentBean content;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String token;
        private String mchCode;
        /**
         * userId and userRole are ints, so a value absent from the reply reads as 0, not null.
         */
        private int userId;
        private String userName;
        private int userRole;
        private String identifierCode;

        public String getToken() {
            return token;
        }

        public String getMchCode() {
            return mchCode;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserRole() {
            return userRole;
        }

        public String getIdentifierCode() {
            return identifierCode;
        }
    }
}
