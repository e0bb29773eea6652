/*
 * Carries the filtered group reply: success and an int status at the top, and in data the list of
 * enquiry groups, each reduced to its IM group id.
 */
package com.solsaro.autopartswharf.vo;

import java.util.List;

/**
 * Reply naming the enquiry chat groups among the given IM group ids (status 200 is success).
 */
public class MainMessageFilterListVO {
    private boolean success;
    /**
     * status is an int here, compared with 200, unlike the "1" string status of other replies.
     */
    private int status;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EnquiryGroupListBean> enquiryGroupList;

        public List<EnquiryGroupListBean> getEnquiryGroupList() {
            return enquiryGroupList;
        }

        public static class EnquiryGroupListBean {
            private String timId;

            public String getTimId() {
                return timId;
            }
        }
    }
}
