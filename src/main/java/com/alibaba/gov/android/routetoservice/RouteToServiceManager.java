/*
 * Maps route strings to service objects in a process-wide singleton, rejecting routes without a
 * scheme and duplicate registrations, and logging lookups that find nothing.
 */
package com.alibaba.gov.android.routetoservice;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.HashMap;
import java.util.Map;

public class RouteToServiceManager {
    private static final String TAG = "RouteToServiceManager";
    private Map<String, Object> mRouteToServiceMap = new HashMap<>();

    private RouteToServiceManager() {
    }

    public static RouteToServiceManager getInstance() {
        return Route2ServiceManagerHolder.sInstance;
    }

    public void registerServiceWithRoute(String route, Object service) {
        // isValidRoute returns true for a bad route, so this throws for empty, scheme-less or
        // unparsable routes.
        if (TextUtils.isEmpty(route) || isValidRoute(route)) {
            throw new RuntimeException("invalid route: " + route);
        }

        // containsKey also counts a route registered with a null service, so such a route cannot
        // be registered again.
        if (mRouteToServiceMap.containsKey(route)) {
            throw new RuntimeException("route had register");
        }
        mRouteToServiceMap.put(route, service);
    }

    public <T> T getServiceByRoute(String route) {
        if (mRouteToServiceMap.get(route) == null) {
            GLog.i(TAG, "can not found service for route = " + route);
        }
        // The cast is unchecked, so a type that doesn't match the stored service fails with a
        // ClassCastException where the caller assigns the result.
        return (T) mRouteToServiceMap.get(route);
    }

    // returns true when the route has no scheme or cannot be parsed
    private boolean isValidRoute(String route) {
        try {
            Uri uri = Uri.parse(route);
            if (TextUtils.isEmpty(uri.getScheme())) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    private static class Route2ServiceManagerHolder {
        private static RouteToServiceManager sInstance = new RouteToServiceManager();
    }
}
