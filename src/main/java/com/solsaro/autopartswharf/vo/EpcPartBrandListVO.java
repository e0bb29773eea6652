package com.solsaro.autopartswharf.vo;

/**
 * One factory of the EPC part brand list (decoded content, parsed as a list).
 */
public class EpcPartBrandListVO {
    private int flag;
    private String manuName;
    private String manuId;

    public int getFlag() {
        return flag;
    }

    public String getManuName() {
        return manuName;
    }

    public String getManuId() {
        return manuId;
    }
}
