// Stand-in for the Baidu location SDK (com.baidu.location): BDLocation, one location result: the address parts
// LocationClient read from the app.location setting, none without a location. Plain fields only: the app logs it with
// Gson.
package com.baidu.location;

public class BDLocation {
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;

    BDLocation() {
    }

    BDLocation(String province, String city, String district, String street, String streetNumber) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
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
        return province == null ? null : province + city + district + street + streetNumber;
    }
}
