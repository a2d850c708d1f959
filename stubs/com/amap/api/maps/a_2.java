// Stand-in for AMap's map (AMap): keeps its markers and its camera (centre and zoom); with my location on, it
// reports the device's last known fix (Android's LocationManager, which a test sets) to its listener p.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.a0;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** OnMyLocationChangeListener */
    public interface p {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final List<a0> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private p myLocationListener;
    private LatLng target;
    private float zoom = 10;

    a_2(Context context) {
        this.context = context;
    }

    public void a(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    public a0 a(MarkerOptions options) {
        return new a0(options, markers);
    }

    public void a(MyLocationStyle style) {
    }

    public void a(p listener) {
        myLocationListener = listener;
    }

    /** Turns my location on: the device's fix is reported once the caller has set its listener. */
    public void a(boolean enabled) {
        if (!enabled) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Location fix = com.amap.api.location.a_2.deviceFix(context);
                if (fix != null && myLocationListener != null) {
                    myLocationListener.onMyLocationChange(new Inner_3dMap_location(fix));
                }
            }
        });
    }

    public UiSettings a() {
        return uiSettings;
    }

}
