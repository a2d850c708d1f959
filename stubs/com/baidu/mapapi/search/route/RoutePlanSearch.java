// Stand-in for the Baidu route planning service (a remote service not reached here): one route between the two
// positions asked for, as long as the straight line between them, at a walking or a city driving speed.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
    /** Metres per second: 4.5 km/h on foot, 30 km/h by car in town. */
    private static final double WALKING_SPEED = 1.25;
    private static final double DRIVING_SPEED = 8.33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        int seconds = seconds(option.from, option.to, DRIVING_SPEED);
        if (seconds >= 0) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.lines = Collections.singletonList(new DrivingRouteLine(seconds));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        int seconds = seconds(option.from, option.to, WALKING_SPEED);
        if (seconds >= 0) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.lines = Collections.singletonList(new WalkingRouteLine(seconds));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** Travel time between two nodes at a speed, or -1 when either end has no position. */
    private static int seconds(PlanNode from, PlanNode to, double speed) {
        if (from == null || to == null || from.location == null || to.location == null) {
            return -1;
        }
        return (int) Math.round(DistanceUtil.getDistance(from.location, to.location) / speed);
    }

    public void destroy() {
        listener = null;
    }
}
