package com.alibaba.gov.android.location.event;

import com.alibaba.gov.android.api.location.MapParam;

/**
 * A new param for the open map page (IMapService.updateMap).
 */
public class ZWMapEvent {
    public MapParam mapParam;
}
