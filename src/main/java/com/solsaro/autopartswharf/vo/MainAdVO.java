package com.solsaro.autopartswharf.vo;

import java.util.List;

/**
 * Reply of the splash advert request (status "1" is success).
 */
public class MainAdVO {
    private String status;
    private List<ContentBean> content;

    public String getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /** advDuration is in seconds. */
    public static class ContentBean {
        private String advContentNew;
        private int advDuration;

        public String getAdvContentNew() {
            return advContentNew;
        }

        public int getAdvDuration() {
            return advDuration;
        }
    }
}
