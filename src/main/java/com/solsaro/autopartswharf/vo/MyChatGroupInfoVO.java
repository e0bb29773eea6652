/*
 * Carries the chat group reply: success, an int status and msg at the top, and in data the shop's
 * name, address, merchant and parent merchant ids, plus one UserListBean per member with name and
 * phone.
 */
package com.solsaro.autopartswharf.vo;

import java.util.List;

/**
 * Reply describing a chat group's shop and members (status 200 is success).
 */
public class MyChatGroupInfoVO {
    private boolean success;
    /**
     * status is an int, unlike the string status of the login replies.
     */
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
        private String merchantName;
        private String address;
        private String merchantId;
        private String parentMerchantId;
        /**
         * One entry per member, in the order the reply sends them; nothing here sorts or removes
         * duplicates.
         */
        private List<UserListBean> userList;

        public String getMerchantName() {
            return merchantName;
        }

        public String getAddress() {
            return address;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getParentMerchantId() {
            return parentMerchantId;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {
            private String userName;
            private String userPhone;

            public String getUserName() {
                return userName;
            }

            public String getUserPhone() {
                return userPhone;
            }
        }
    }
}
