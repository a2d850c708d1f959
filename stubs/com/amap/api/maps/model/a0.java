// Stand-in for AMap's marker (Marker): a() its position, i() removes it from its map.
package com.amap.api.maps.model;

import java.util.List;

public class a0 {
    private final MarkerOptions options;
    private final List<a0> map;

    public a0(MarkerOptions options, List<a0> map) {
        this.options = options;
        this.map = map;
        map.add(this);
    }

    public LatLng a() {
        return options.position;
    }

    public void i() {
        map.remove(this);
    }
}
