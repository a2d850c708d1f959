// Stand-in for the Baidu search SDK's walking route: its travel time in seconds.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
    private final int duration;

    WalkingRouteLine(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
