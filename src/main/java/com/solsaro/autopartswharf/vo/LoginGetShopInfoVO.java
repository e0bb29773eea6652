/*
 * Models the shop list reply: success and msg at the top, then one DataBean per bound shop, each
 * holding the shop's codes, names, user, server address and system type as strings.
 */
package com.solsaro.autopartswharf.vo;

import java.util.List;

/**
 * Reply listing the shops bound to the user's phone.
 */
public class LoginGetShopInfoVO {
    private boolean success;
    private String msg;
    /**
     * One entry per shop, so a single phone can yield several shops in one reply.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String adminPhone;
        private String projectCode;
        private String areaCode;
        private String companyCode;
        private String companyName;
        /**
         * userId is a String here, unlike the numeric userId of the login replies.
         */
        private String userId;
        private String userName;
        /**
         * Each shop carries its own serverUri, so two entries from one reply can point at
         * different servers.
         */
        private String serverUri;
        private String systemType;
        /**
         * The same field name appears in MyChatGroupInfoVO.DataBean.
         */
        private String parentMerchantId;

        public String getAdminPhone() {
            return adminPhone;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getServerUri() {
            return serverUri;
        }

        public String getSystemType() {
            return systemType;
        }

        public String getParentMerchantId() {
            return parentMerchantId;
        }
    }
}
