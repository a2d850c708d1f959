// Stand-in for the Baidu map SDK's marker overlay: keeps the position it was placed at.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
