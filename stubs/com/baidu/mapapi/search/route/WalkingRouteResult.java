// Stand-in for the Baidu search SDK's walking route result (always "not found" here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    public List<WalkingRouteLine> getRouteLines() {
        return null;
    }
}
