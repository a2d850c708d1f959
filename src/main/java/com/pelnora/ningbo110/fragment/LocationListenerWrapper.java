package com.pelnora.ningbo110.fragment;

import com.baidu.location.BDLocation;
import com.pelnora.util.LocationService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A LocationService listener that calls a function. Two wrappers of the same function are equal,
 * so a new wrapper removes one added earlier.
 */
final class LocationListenerWrapper implements LocationService.LocationListener {

    private final Function2<LocationService.LocationStatus, BDLocation, Unit> function;

    LocationListenerWrapper(Function2<LocationService.LocationStatus, BDLocation, Unit> function) {
        this.function = function;
    }

    @Override
    public void onLocationListener(LocationService.LocationStatus resultCode, BDLocation result) {
        function.invoke(resultCode, result);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocationListenerWrapper && ((LocationListenerWrapper) other).function.equals(function);
    }

    @Override
    public int hashCode() {
        return function.hashCode();
    }
}
