// Stand-in for the Baidu map controller: a renderer with nothing to draw on; it makes the overlays asked for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final UiSettings uiSettings = new UiSettings();

    public final Overlay addOverlay(OverlayOptions options) {
        return options.createOverlay();
    }

    public final void clear() {
    }

    public final void animateMapStatus(MapStatusUpdate update) {
    }

    public final void setMapStatus(MapStatusUpdate update) {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public final void setMyLocationData(MyLocationData data) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public void hideInfoWindow() {
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    }
}
