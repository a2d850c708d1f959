/*
 * Adapts a two-argument function to LocationService's LocationListener, passing each callback's
 * status and BDLocation to that function in that order.
 */
package com.pelnora.ningbo110.fragment;

import com.baidu.location.BDLocation;

import com.pelnora.util.LocationService.LocationListener;
import com.pelnora.util.LocationService.LocationStatus;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class LocationListenerAdapter implements LocationListener {
   /**
    * Supplied at construction and invoked on every location callback.
    */
   private final Function2 callback;

   @Override
   public final void onLocationListener(LocationStatus status, BDLocation bdLocation) {
      Intrinsics.a(this.callback.invoke(status, bdLocation), "invoke(...)");
   }

   LocationListenerAdapter(Function2 callback) {
      this.callback = callback;
   }
}
