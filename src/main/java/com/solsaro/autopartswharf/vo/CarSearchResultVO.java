package com.solsaro.autopartswharf.vo;

/**
 * One car model found by the model search (decoded content, parsed as a list).
 */
public class CarSearchResultVO {
    private String series_NO;
    private String model_id;
    private String model_des;

    public String getSeries_NO() {
        return series_NO;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getModel_des() {
        return model_des;
    }
}
