package com.solsaro.autopartswharf.vo;

/**
 * Request sent by a web page: the next page to open and its title bar, the pages to go back (delta),
 * a chat to open (id, type 0 = one-to-one, 1 = group) or a payment (payType, payParam, appid, orderType).
 * nextPageRightItems is a JSON list of HtmlRightBtnBean in a string.
 */
public class StartNewPageJson {
    private boolean protocol;
    private String params;
    private String url;
    private boolean modal;
    private String nextPageTitle;
    private String nextPageRightItems;
    private boolean fullScreen;
    private boolean notShowTitle;
    private String viewType;
    private String pageTag;
    private int delta;
    private boolean onShowDialog;
    private String id;
    private int type;
    private String payType;
    private String payParam;
    private String appid;
    private String orderType;

    public boolean isProtocol() {
        return protocol;
    }

    public String getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public boolean isModal() {
        return modal;
    }

    public String getNextPageTitle() {
        return nextPageTitle;
    }

    public String getNextPageRightItems() {
        return nextPageRightItems;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isNotShowTitle() {
        return notShowTitle;
    }

    public String getViewType() {
        return viewType;
    }

    public String getPageTag() {
        return pageTag;
    }

    public int getDelta() {
        return delta;
    }

    public boolean isOnShowDialog() {
        return onShowDialog;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayParam() {
        return payParam;
    }

    public String getAppid() {
        return appid;
    }

    public String getOrderType() {
        return orderType;
    }
}
