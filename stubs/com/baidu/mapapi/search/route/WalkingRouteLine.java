// Stand-in for the Baidu search SDK's walking route.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
    public int getDuration() {
        return 0;
    }
}
