/*
 * Carries a login reply: a success flag and msg at the top, and the account details in a nested
 * DataBean.
 */
package com.solsaro.autopartswharf.vo;

/**
 * Reply of the phone, WeChat and bind-phone logins.
 */
public class LoginCodeNewVO {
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

    /** statusX "noMobile" means the account still needs a phone number; timUserId "0" means no IM account. */
    public static class DataBean {
        private String statusX;
        private String token;
        private String mobile;
        private String headImage;
        /**
         * userId is a long here, an int in LoginResultVO.ContentBean and a String in
         * LoginGetShopInfoVO.DataBean, so ids from different replies need converting before they
         * are compared.
         */
        private long userId;
        private String userName;
        /**
         * Kept as a String, so the "0" check from the class comment is a text comparison, not a
         * numeric one.
         */
        private String timUserId;

        public String getStatusX() {
            return statusX;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadImage() {
            return headImage;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getTimUserId() {
            return timUserId;
        }
    }
}
