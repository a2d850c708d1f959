// Stand-in for the Baidu map SDK's rectangle of coordinates (the stand-in map fits nothing to it).
package com.baidu.mapapi.model;

public final class LatLngBounds {

    LatLngBounds() {
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
