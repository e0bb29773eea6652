package com.solsaro.autopartswharf.vo;

/**
 * Car bean activities; only the activity item type is used (the dialog and its adapter list them).
 */
public class MainCarBeanVO {
    public static class DataBean {
        public static class ActivityListBean {
            private String activityInfo;
            private boolean statusX;
            private String activityType;

            public String getActivityInfo() {
                return activityInfo;
            }

            public boolean isStatusX() {
                return statusX;
            }

            public String getActivityType() {
                return activityType;
            }
        }
    }
}
