// Stand-in for AMap's my-location style: a(type), a(interval), a(show), c(stroke colour), b(fill colour),
// a(icon). The stand-in's map draws nothing, so the style is only kept.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle a(int type) {
        return this;
    }

    public MyLocationStyle a(long interval) {
        return this;
    }

    public MyLocationStyle a(boolean show) {
        return this;
    }

    public MyLocationStyle c(int strokeColor) {
        return this;
    }

    public MyLocationStyle b(int fillColor) {
        return this;
    }

    public MyLocationStyle a(BitmapDescriptor icon) {
        return this;
    }
}
