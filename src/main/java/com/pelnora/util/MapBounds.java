package com.pelnora.util;

/**
 * Converts Baidu (BD-09) coordinates to the GCJ-02 coordinates the server stores.
 */
public class MapBounds {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static class BoundsPoint {
        public double lat;
        public double lng;

        public BoundsPoint(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static BoundsPoint convertToGcj(BoundsPoint bd) {
        double x = bd.lng - 0.0065;
        double y = bd.lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new BoundsPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
