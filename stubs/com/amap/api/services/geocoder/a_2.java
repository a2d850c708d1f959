// Stand-in for AMap search's geocode query (GeocodeQuery): a place name, in a city or anywhere.
package com.amap.api.services.geocoder;

public class a_2 {
    final String name;
    final String city;

    public a_2(String name, String city) {
        this.name = name;
        this.city = city;
    }
}
