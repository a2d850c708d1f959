// Stand-in for AMap search's address of a point: a() adcode, b() city, c() the city's area code, d() district,
// e() province, f() township code, g() township (the stand-in knows no townships: null).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final Object[] region;

    RegeocodeAddress(Object[] region) {
        this.region = region;
    }

    public String a() {
        return (String) region[0];
    }

    public String b() {
        return (String) region[3];
    }

    public String c() {
        return (String) region[4];
    }

    public String d() {
        return (String) region[1];
    }

    public String e() {
        return com.amap.api.services.core.Regions.PROVINCE;
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }
}
