// Stand-in for the Baidu search SDK's reverse geocoding result (always "not found" here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    public String getAddress() {
        return null;
    }

    public LatLng getLocation() {
        return null;
    }

    public List<PoiInfo> getPoiList() {
        return null;
    }
}
