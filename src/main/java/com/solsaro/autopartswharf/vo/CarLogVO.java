package com.solsaro.autopartswharf.vo;

/**
 * One year range of a car series (decoded BaseContentVO content, parsed as a list).
 */
public class CarLogVO {
    private String model_beginyear;
    private String model_endyear;
    private String series_aliase;
    private String series_number;

    public String getModel_beginyear() {
        return model_beginyear;
    }

    public String getModel_endyear() {
        return model_endyear;
    }

    public String getSeries_aliase() {
        return series_aliase;
    }

    public String getSeries_number() {
        return series_number;
    }
}
