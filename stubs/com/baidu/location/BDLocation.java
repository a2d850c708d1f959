// Stand-in for the Baidu location SDK's fix: position, accuracy and (when known) address.
package com.baidu.location;

import com.amap.api.services.core.Regions;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private float speed;
    private boolean hasSpeed;
    private String addrStr;
    private String province;
    private String city;
    private String cityCode;
    private String district;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    // km/h
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        hasSpeed = true;
    }

    public boolean hasAddr() {
        return addrStr != null;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /** The address of the region the position lies in (the AMap stand-in's Regions; the city code is the city's area
     *  code), none outside them. */
    void setRegion(Object[] region) {
        if (region != null) {
            province = Regions.PROVINCE;
            city = (String) region[3];
            cityCode = (String) region[4];
            district = (String) region[1];
            addrStr = province + city + district;
        }
    }

    // The regions the stand-in knows are Zhejiang's districts: no country, street or number.
    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }
}
