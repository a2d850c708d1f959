// Stand-in for AMap's location: the device's fix, with the address of the region it lies in (see Regions).
// k() is the error code (0: located; 12: no fix, the device has none or no permission), q() province, e() city,
// j() district, a() adcode, b() the city's area code; the getters give the same to a JSON map of the location (the
// address is the region's: province, city and district).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.Regions;

public class AMapLocation extends Location {
    private int errorCode;
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String cityCode;

    AMapLocation(Location fix) {
        super(fix == null ? "lbs" : fix.getProvider());
        if (fix == null) {
            errorCode = 12;
            return;
        }
        set(fix);
        Object[] region = Regions.at(fix.getLatitude(), fix.getLongitude());
        if (region != null) {
            province = Regions.PROVINCE;
            district = (String) region[1];
            adCode = (String) region[0];
            city = (String) region[3];
            cityCode = (String) region[4];
        }
    }

    public int k() {
        return errorCode;
    }

    public String q() {
        return province;
    }

    public String e() {
        return city;
    }

    public String j() {
        return district;
    }

    public String a() {
        return adCode;
    }

    public String b() {
        return cityCode;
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

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return province == null ? null : province + city + district;
    }
}
