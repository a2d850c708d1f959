// Stand-in for the location AMap's map reports for my location: the device's fix.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    public Inner_3dMap_location(Location fix) {
        super(fix);
    }
}
