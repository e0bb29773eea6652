/*
 * Holds a VIN decoding request from a page: the VIN, the enquiry and enquiry part ids, where the
 * VIN came from, a type, and an optional CarInfoBean. CarInfoBean groups the vehicle name, model,
 * model year, brand and series ids and names, manufacturer id, model condition, group id and
 * factory type, all as strings.
 */
package com.solsaro.autopartswharf.vo;

/**
 * VIN decoding request sent by a page; carInfo may be absent.
 */
public class StartNewPageDecodingJson {
    private String vin;
    /**
     * enquiryId is a long, so a request without it reads as 0, while enquiryPartId is a String and
     * reads as null.
     */
    private long enquiryId;
    private String enquiryPartId;
    private String vinSource;
    private String type;
    /**
     * Null when the page leaves it out, so check it before reading its fields.
     */
    private CarInfoBean carInfo;

    public String getVin() {
        return vin;
    }

    public long getEnquiryId() {
        return enquiryId;
    }

    public String getEnquiryPartId() {
        return enquiryPartId;
    }

    public String getVinSource() {
        return vinSource;
    }

    public String getType() {
        return type;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public static class CarInfoBean {
        private String vehicleName;
        private String models;
        private String modelYear;
        private String brandId;
        private String brandName;
        private String seriesId;
        private String seriesName;
        private String manufacturerId;
        private String modelCondition;
        private String groupId;
        private String facType;

        public String getVehicleName() {
            return vehicleName;
        }

        public String getModels() {
            return models;
        }

        public String getModelYear() {
            return modelYear;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getManufacturerId() {
            return manufacturerId;
        }

        public String getModelCondition() {
            return modelCondition;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getFacType() {
            return facType;
        }
    }
}
