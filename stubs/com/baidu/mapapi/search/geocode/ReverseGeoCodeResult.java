// Stand-in for the Baidu search SDK's reverse geocoding result: the point asked for, the places around it and the
// nearest one's address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    LatLng location;
    List<PoiInfo> pois;

    public String getAddress() {
        return pois == null ? null : pois.get(0).address;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return pois;
    }
}
