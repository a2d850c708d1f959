/*
 * Adapts a two-argument Kotlin function to LocationService's listener interface and forwards each
 * status and location to it. Equality and hash code come from the wrapped function, so two
 * wrappers around the same function count as one listener.
 */
package com.pelnora.ningbo110.fragment;

import com.baidu.location.BDLocation;
import com.pelnora.util.LocationService;

import kotlin.jvm.functions.Function2;

final class LocationCallbackWrapper implements LocationService.LocationListener {
    private final Function2 callback;

    LocationCallbackWrapper(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationListener(LocationService.LocationStatus locationStatus, BDLocation bdLocation) {
        // The raw Function2 gets both values unchecked, and its return value is dropped.
        callback.invoke(locationStatus, bdLocation);
    }

    // GuardTripFragment removes its listener through a new wrapper of the same callback.
    @Override
    public boolean equals(Object other) {
        return other instanceof LocationCallbackWrapper && ((LocationCallbackWrapper) other).callback.equals(callback);
    }

    @Override
    public int hashCode() {
        return callback.hashCode();
    }
}
