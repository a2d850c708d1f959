/*
 * Pairs a WalkCarDestination with a Baidu map Marker, OverlayOptions and LatLng in one
 * serializable holder.
 */
package com.pelnora.ningbo110.model;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class WalkCarDestinationMapPoint implements Serializable{
    public Marker marker;
    public OverlayOptions options;
    public LatLng mLatLng;
    public WalkCarDestination destination;
}
