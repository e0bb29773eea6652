/*
 * Reply of the version check: a success flag and message, plus a DataBean with the update flag,
 * new version, update text, download URL and force flag. Getters only; an absent data object
 * leaves getData null.
 */
package com.solsaro.autopartswharf.vo;

/**
 * Reply of the version check.
 */
public class CheckVersionVO {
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

    public static class DataBean {
        private boolean updateFlag;
        private String newVersion;
        private String updateInfo;
        private String downloadUrl;
        /**
         * Boolean fields not present in the reply keep false, so a missing flag reads as no forced
         * update.
         */
        private boolean forceUpdate;

        public boolean isUpdateFlag() {
            return updateFlag;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
