// Stand-in for AMap search's reverse geocode query (RegeocodeQuery): a point, a radius and the coordinate type.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class d_2 {
    final LatLonPoint point;

    public d_2(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
