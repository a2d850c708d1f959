package com.alibaba.gov.android.location.helper;

import com.alibaba.gov.android.api.location.MapPageStatusListener;
import com.alibaba.gov.android.api.location.MapParam;

/**
 * Hands the param and the page listener of IMapService.openMap on to the map page it starts.
 */
public class MapParamHelper {
    private static MapParam sMapParam;
    private static MapPageStatusListener sMapPageStatusListener;

    public static MapParam getMapParam() {
        return sMapParam;
    }

    public static void setMapParam(MapParam mapParam) {
        sMapParam = mapParam;
    }

    public static MapPageStatusListener getMapPageStatusListener() {
        return sMapPageStatusListener;
    }

    public static void setMapPageStatusListener(MapPageStatusListener listener) {
        sMapPageStatusListener = listener;
    }
}
