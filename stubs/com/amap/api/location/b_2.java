// Stand-in for AMap location's listener (AMapLocationListener).
package com.amap.api.location;

public interface b_2 {
    void onLocationChanged(AMapLocation location);
}
