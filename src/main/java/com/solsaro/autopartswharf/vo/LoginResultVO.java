package com.solsaro.autopartswharf.vo;

/**
 * Reply of the account and password login; only the content item type is read (LoginUtil.saveLoginResult).
 */
public class LoginResultVO {
    public static class ContentBean {
        private String token;
        private String mchCode;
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
