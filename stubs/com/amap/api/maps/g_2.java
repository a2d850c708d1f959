// Stand-in for AMap's camera moves (CameraUpdateFactory): to a point, to a zoom level, or to fit bounds (their
// centre, at the largest zoom at which the bounds' span and the padding fit a 1080-pixel-wide view).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class g_2 {
    public static CameraUpdate a(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate a(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate a(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.c - bounds.southwest.c, bounds.northeast.b - bounds.southwest.b);
        double pixels = Math.max(1, 1080 - 2 * padding);
        float zoom = span <= 0 ? 19f : (float) Math.min(19, Math.log(360 * pixels / (span * 256)) / Math.log(2));
        return new CameraUpdate(bounds.center(), zoom);
    }
}
