/*
 * Wraps a Baidu LocationClient as a lazily created singleton that obtains a fix and broadcasts the
 * outcome to registered listeners. A callback of GPS, network or offline type stores the location,
 * stops the client and notifies Succeed if the coordinates pass isValidCoordinate, otherwise
 * Error. Other types count as failed attempts, and the third in a row stops the client and
 * notifies Error with whatever location was stored before. The listener set is guarded by its own
 * monitor, and lastLocation by lock.
 */
package com.pelnora.util;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pelnora.application.PelnoRaApp;

import java.util.HashSet;

public class LocationService {
    private static LocationService instance;
    /**
     * Counts consecutive unusable callbacks. Trace: failures move it 0 to 1, then 1 to 2, and the
     * third failure, seen at 2, stops the client and resets it to 0.
     */
    private int retryCount = 0;
    private static final String tag = LocationService.class.getSimpleName();
    /**
     * Static and never cleared, so an Error notification may carry an earlier fix, or null if none
     * has succeeded.
     */
    private static BDLocation lastLocation;
    private Object lock = new Object();

    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            DebugLog.logDebug(tag, "location.." + bdLocation.getLocType());

            boolean success = false;

            try {
                switch (bdLocation.getLocType()) {
                    case BDLocation.TypeGpsLocation:
                    case BDLocation.TypeNetWorkLocation:
                    case BDLocation.TypeOffLineLocation:
                        setLastLocation(bdLocation);
                        success = true;
                        break;
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block also runs when reading or storing the location throws, so an
                // exception counts as a failed attempt.
                if (!success) {
                    if (retryCount < 2) {
                        retryCount++;
                        DebugLog.logDebug(tag, "request fail time + " + retryCount);
                    } else {
                        client.stop();
                        retryCount = 0;
                        notifyListeners(LocationStatus.Error, lastLocation);
                        DebugLog.logDebug(tag, "request fail final");
                    }
                } else {
                    retryCount = 0;
                    // Stopping on the first usable fix makes each start yield one fix despite the
                    // repeating scan span.
                    client.stop();
                    if (lastLocation != null && isValidCoordinate(lastLocation.getLongitude(), lastLocation.getLatitude())) {
                        notifyListeners(LocationStatus.Succeed, lastLocation);
                        DebugLog.logDebug(tag, "request success final");
                    } else {
                        notifyListeners(LocationStatus.Error, lastLocation);
                        DebugLog.logDebug(tag, "request fail final");
                    }
                }
            }

        }
    };

    /**
     * Returns the stored value, possibly null, without waiting. A null value only starts the
     * client so that a later call may find a fix.
     */
    public BDLocation getLastLocation() {
        synchronized (lock) {
            if (lastLocation == null) {
                startClient();
            }
            return lastLocation;
        }
    }

    protected void setLastLocation(BDLocation location) {
        if (location != null) {
            synchronized (lock) {
                lastLocation = location;
            }
        }
    }

    private HashSet<LocationListener> listeners = new HashSet<>();

    public enum LocationStatus {
        Succeed,
        Error,
    }

    public interface LocationListener {
        void onLocationListener(LocationStatus resultCode, BDLocation result);
    }

    /**
     * Listeners are copied under the lock and called outside it. That lets a listener remove
     * itself during the callback, as LocationHelper2 does, without disturbing the iteration.
     */
    private void notifyListeners(LocationStatus resultCode, BDLocation result) {
        HashSet<LocationListener> listenersCopy = null;
        synchronized (listeners) {
            listenersCopy = new HashSet<>(listeners);
        }

        if (listenersCopy.size() == 0) {
            return;
        }

        for (LocationListener listener : listenersCopy) {
            listener.onLocationListener(resultCode, result);
        }
    }

    /**
     * Both absolute values must exceed 0.1 degrees, so (0.0, 0.0) and (121.5, 0.05) are rejected.
     */
    public static boolean isValidCoordinate(double longitude, double latitude) {
        return Math.abs(longitude) > 0.1 && Math.abs(latitude) > 0.1;
    }

    public static LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }
        return instance;
    }

    public LocationService() {
        client = new LocationClient(PelnoRaApp.getAppContext());
        clientOption = new LocationClientOption();
        clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        clientOption.setNeedDeviceDirect(true);
        clientOption.setOpenGps(true);
        clientOption.setCoorType("bd09ll");
        clientOption.setIsNeedAddress(true);
        // A 1000 ms scan span keeps callbacks coming until stop, which is what supplies the
        // retries.
        clientOption.setScanSpan(1000);
        client.setLocOption(clientOption);
        client.registerLocationListener(bdLocationListener);
    }

    private LocationClient client;
    private LocationClientOption clientOption;

    public void startClient() {
        try {
            if (client.isStarted()) return;
            client.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(LocationListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            // A listener already present is not added again.
            if (listeners.contains(listener)) return;
            listeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Requires a location and a non-empty name, with both coordinates beyond 0.01 degrees, a
     * looser bound than isValidCoordinate's 0.1.
     */
    public static boolean isValidPoi(PoiInfo poiInfo) {
        return poiInfo != null
                && poiInfo.location != null
                && !TextUtils.isEmpty(poiInfo.name)
                && Math.abs(poiInfo.location.latitude) > 0.01
                && Math.abs(poiInfo.location.longitude) > 0.01;
    }
}
