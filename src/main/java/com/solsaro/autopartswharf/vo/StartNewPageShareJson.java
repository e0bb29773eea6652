package com.solsaro.autopartswharf.vo;

/**
 * Share request sent by a page: shareType "weixin" or "friend".
 */
public class StartNewPageShareJson {
    private String shareType;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }
}
