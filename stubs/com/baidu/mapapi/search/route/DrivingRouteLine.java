// Stand-in for the Baidu search SDK's driving route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    public int getDuration() {
        return 0;
    }
}
