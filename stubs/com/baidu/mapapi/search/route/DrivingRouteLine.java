// Stand-in for the Baidu search SDK's driving route: its travel time in seconds.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private final int duration;

    DrivingRouteLine(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
