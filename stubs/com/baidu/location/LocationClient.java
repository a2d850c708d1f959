// Stand-in for the Baidu location SDK's client: a fix comes only from the device's own last known location
// (Android's LocationManager, coordinates as the device gives them, no address); without one, no callback.
// A started client asks the device again every scan span (1000 ms or more; a shorter span locates once).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;
    private int scanSpan;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (started) {
                requestLocation();
                handler.postDelayed(this, scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
        handler.removeCallbacks(scan);
        if (scanSpan >= 1000) {
            handler.postDelayed(scan, scanSpan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    // 0: a fix is on its way; 1: the client is not started or the device has no fix.
    public int requestLocation() {
        final Location fix = started ? lastKnownLocation() : null;
        if (fix == null) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation();
                location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                location.setLatitude(fix.getLatitude());
                location.setLongitude(fix.getLongitude());
                location.setAltitude(fix.getAltitude());
                location.setRadius(fix.getAccuracy());
                if (fix.hasSpeed()) {
                    location.setSpeed(fix.getSpeed() * 3.6f);
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
