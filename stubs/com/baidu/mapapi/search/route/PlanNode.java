// Stand-in for the Baidu search SDK's route end point.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode();
    }
}
