/*
 * Read-only holder for one part search result. All thirteen fields are strings with getters only,
 * so their values come solely from parsing the server's content.
 */
package com.solsaro.autopartswharf.model;

/**
 * One row of the part search result list (decoded BaseContentVO content, parsed as a list).
 */
public class PartSearchResultModel {
    /**
     * Field names use snake_case as they stand; if the parser maps keys by field name, renaming
     * one stops it being filled.
     */
    private String part_number;
    private String part_name_cn;
    private String brand_name;
    private String series_name;
    private String group_cn;
    private String part_description;
    /**
     * The price stays text as received; convert it before doing any arithmetic.
     */
    private String sale_price;
    private String main_number;
    private String fac_number;
    private String series_number;
    private String image_id;
    private String grpid;
    private String brand_number;

    public String getPart_number() {
        return part_number;
    }

    public String getPart_name_cn() {
        return part_name_cn;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getGroup_cn() {
        return group_cn;
    }

    public String getPart_description() {
        return part_description;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getMain_number() {
        return main_number;
    }

    public String getFac_number() {
        return fac_number;
    }

    public String getSeries_number() {
        return series_number;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getGrpid() {
        return grpid;
    }

    public String getBrand_number() {
        return brand_number;
    }
}
