package com.alibaba.gov.android.api.location;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

/**
 * What the map page shows: start position, markers, the bottom sheet and its views.
 */
public class MapParam {
    private String pageTitle;
    private double[] cameraPosition;
    private int peekHeight;
    private boolean hideable;
    private List<MarkerParam> markerParams;
    private Bitmap locationIcon;
    private float minZoomLevel;
    private View mapCoverView;
    private View topTipView;
    private boolean moveCameraForShowMarkers;
    private ILocationListener locationListener;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;

    public String getPageTitle() {
        return pageTitle;
    }

    public double[] getCameraPosition() {
        return cameraPosition;
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public boolean getHideable() {
        return hideable;
    }

    public List<MarkerParam> getMarkerParams() {
        return markerParams;
    }

    public Bitmap getLocationIcon() {
        return locationIcon;
    }

    public float getMinZoomLevel() {
        return minZoomLevel;
    }

    public View getMapCoverView() {
        return mapCoverView;
    }

    public View getTopTipView() {
        return topTipView;
    }

    public boolean needMoveCameraForShowMarkers() {
        return moveCameraForShowMarkers;
    }

    public ILocationListener getLocationListener() {
        return locationListener;
    }

    public BottomSheetBehavior.BottomSheetCallback getBottomSheetCallback() {
        return bottomSheetCallback;
    }

    public static class MarkerParam {
        public String title;
        public Bitmap icon;
        public double latitude;
        public double longitude;
    }
}
