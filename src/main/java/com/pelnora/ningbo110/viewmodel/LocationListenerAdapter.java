/*
 * Bridges the location service's listener interface to a two-argument function: each location
 * callback is passed on unchanged, status first and location second, to the stored function.
 */
package com.pelnora.ningbo110.viewmodel;

import com.baidu.location.BDLocation;
import com.pelnora.util.LocationService;

import kotlin.jvm.functions.Function2;

final class LocationListenerAdapter implements LocationService.LocationListener {

    private final Function2 callback;

    LocationListenerAdapter(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationListener(LocationService.LocationStatus locationstatus, BDLocation locData) {
        callback.invoke(locationstatus, locData);
    }
}
