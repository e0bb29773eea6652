// Stand-in for the Baidu location SDK (com.baidu.location): BDLocation, one location result: the address parts and
// coordinates LocationClient read from the app.location setting, and its type (161 located, 62 no location). Plain
// fields only: the app logs it with Gson.
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private double latitude;
    private double longitude;

    BDLocation() {
    }

    BDLocation(String province, String city, String district, String street, String streetNumber,
               double latitude, double longitude) {
        this.locType = TypeNetWorkLocation;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /** The whole address, province first; null without a location. */
    public String getAddrStr() {
        return locType == TypeCriteriaException ? null : province + city + district + street + streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
