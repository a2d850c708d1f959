// Stand-in for AMap search's geocode result: a() the places found.
package com.amap.api.services.geocoder;

import java.util.List;

public class b_2 {
    private final List<GeocodeAddress> addresses;

    b_2(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> a() {
        return addresses;
    }
}
