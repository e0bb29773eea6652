package com.solsaro.autopartswharf.vo;

/**
 * Part scanned by a page, handed to the single scan screen.
 */
public class ScanSingleVO {
    private String partAliase;
    private String partNumber;
    private String positionName;

    public String getPartAliase() {
        return partAliase;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPositionName() {
        return positionName;
    }
}
