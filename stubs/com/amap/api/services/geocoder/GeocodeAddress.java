// Stand-in for AMap search's geocoded place: a() adcode, b() the point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String adCode;
    private final LatLonPoint point;

    GeocodeAddress(String adCode, LatLonPoint point) {
        this.adCode = adCode;
        this.point = point;
    }

    public String a() {
        return adCode;
    }

    public LatLonPoint b() {
        return point;
    }
}
