package com.solsaro.autopartswharf.model;

/**
 * One part group the page hands back to the query-by-image screen.
 */
public class VinQueryByImgAllDataResultModel {
    private String partGroupName;
    private String partGroupId;

    public String getPartGroupName() {
        return partGroupName;
    }

    public String getPartGroupId() {
        return partGroupId;
    }
}
