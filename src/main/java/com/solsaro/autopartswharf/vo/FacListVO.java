package com.solsaro.autopartswharf.vo;

/**
 * The user's factory list; only the item type is used: LoginUtil stores the list as JSON of ContentBean items.
 */
public class FacListVO {
    /** selfBinding is 0 or 1. */
    public static class ContentBean {
        private String pinYin;
        private String name;
        private int selfBinding;
        private String authCode;

        public String getPinYin() {
            return pinYin;
        }

        public String getName() {
            return name;
        }

        public int getSelfBinding() {
            return selfBinding;
        }

        public String getAuthCode() {
            return authCode;
        }
    }
}
