package com.solsaro.autopartswharf.model;

/**
 * One brand or vehicle group of the part search filters (decoded BaseContentVO content, parsed as a list).
 */
public class PartSearchBrandModel {
    private String cusName;
    private String cusCode;

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusCode() {
        return cusCode;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }
}
