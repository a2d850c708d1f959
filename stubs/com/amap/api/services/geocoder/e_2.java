// Stand-in for AMap search's reverse geocode result: a() the address, null where the stand-in knows none.
package com.amap.api.services.geocoder;

public class e_2 {
    private final RegeocodeAddress address;

    e_2(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress a() {
        return address;
    }
}
