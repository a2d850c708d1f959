// Stand-in for the Baidu location SDK's client: its fixes are the device's own positions (Android's LocationManager,
// coordinates as the device gives them, with the address of the region they lie in): the last known one on start and
// on request, then each new one the device reports while the client is started. Without a device fix, no callback.
// A started client also asks the device again every scan span (1000 ms or more; a shorter span locates once).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Regions;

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

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (started) {
                deliver(fix);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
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
        LocationManager manager = manager();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no updates from it
            }
        }
        requestLocation();
        handler.removeCallbacks(scan);
        if (scanSpan >= 1000) {
            handler.postDelayed(scan, scanSpan);
        }
    }

    public void stop() {
        started = false;
        manager().removeUpdates(updates);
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
                if (started) {
                    deliver(fix);
                }
            }
        });
        return 0;
    }

    private void deliver(Location fix) {
        BDLocation location = new BDLocation();
        location.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setAltitude(fix.getAltitude());
        location.setRadius(fix.getAccuracy());
        location.setRegion(Regions.at(fix.getLatitude(), fix.getLongitude()));
        if (fix.hasSpeed()) {
            location.setSpeed(fix.getSpeed() * 3.6f);
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private Location lastKnownLocation() {
        try {
            Location gps = manager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager().getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
