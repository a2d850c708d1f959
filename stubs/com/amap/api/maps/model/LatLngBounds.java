// Stand-in for AMap's bounds: the smallest box holding the points its builder (b(), then a(point)..., a()) got.
package com.amap.api.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static a_2 b() {
        return new a_2();
    }

    public LatLng center() {
        return new LatLng((southwest.b + northeast.b) / 2, (southwest.c + northeast.c) / 2);
    }

    public static class a_2 {
        private double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
        private double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;

        public a_2 a(LatLng point) {
            south = Math.min(south, point.b);
            north = Math.max(north, point.b);
            west = Math.min(west, point.c);
            east = Math.max(east, point.c);
            return this;
        }

        public LatLngBounds a() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
