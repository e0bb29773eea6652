package com.solsaro.autopartswharf.vo;

/**
 * User info and tab badge data sent by a page (index 1 to 3, count for the badge).
 */
public class StartNewPageEditUserInfoJson {
    private String epcName;
    private String nickName;
    private String wxImage;
    private String wxId;
    private int index;
    private int count;

    public String getEpcName() {
        return epcName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWxImage() {
        return wxImage;
    }

    public String getWxId() {
        return wxId;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
