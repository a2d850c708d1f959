// Stand-in for the Baidu map SDK's tapped point of interest (the stand-in map is never tapped).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    public String getName() {
        return null;
    }

    public LatLng getPosition() {
        return null;
    }
}
