// Stand-in for AMap's location client (AMapLocationClient): started (b()), it reports the device's last known fix
// (Android's LocationManager, which a test sets) to its listener on the main thread, once; stopped (c()), it
// reports nothing more.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final Context context;
    private b_2 listener;
    private boolean started;

    public a_2(Context context) {
        this.context = context;
    }

    public void a(AMapLocationClientOption option) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void b() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(new AMapLocation(deviceFix(context)));
                }
            }
        });
    }

    public void c() {
        started = false;
    }

    /** The device's last known fix (GPS first), or null without one or without the permission. */
    public static Location deviceFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
