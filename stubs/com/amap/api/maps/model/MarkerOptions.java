// Stand-in for AMap's marker options: b(title), a(icon), a(position), c(visible).
package com.amap.api.maps.model;

public class MarkerOptions {
    String title;
    BitmapDescriptor icon;
    LatLng position;
    boolean visible = true;

    public MarkerOptions b(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions c(boolean visible) {
        this.visible = visible;
        return this;
    }
}
