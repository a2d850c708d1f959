// Stand-in for the place data behind Baidu's search services (a remote service not reached here): the places that
// a test or the start feeds in. The POI search and geocoding stand-ins answer from them by keyword, city and distance.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Places {
    private static final List<PoiInfo> PLACES = new CopyOnWriteArrayList<>();

    private Places() {
    }

    public static void add(String name, String address, String city, LatLng location) {
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        poi.address = address;
        poi.city = city;
        poi.location = location;
        PLACES.add(poi);
    }

    /** The places whose name or address holds the keyword (and, when a city is given, in that city), nearest first. */
    public static List<PoiInfo> matching(String keyword, String city, final LatLng around, double radius) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : PLACES) {
            boolean named = keyword == null || poi.name.contains(keyword) || (poi.address != null && poi.address.contains(keyword));
            boolean inCity = city == null || city.isEmpty() || city.equals(poi.city);
            boolean near = around == null || DistanceUtil.getDistance(around, poi.location) <= radius;
            if (named && inCity && near) {
                found.add(poi);
            }
        }
        if (around != null) {
            Collections.sort(found, new Comparator<PoiInfo>() {
                @Override
                public int compare(PoiInfo a, PoiInfo b) {
                    return Double.compare(DistanceUtil.getDistance(around, a.location), DistanceUtil.getDistance(around, b.location));
                }
            });
        }
        return found;
    }
}
