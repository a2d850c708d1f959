/*
 * Builds Coordinate values for the main tab module. Both factories read the app id from
 * configuration and set the same module id; they differ only in page id.
 */
package com.alibaba.gov.android.skeleton.util;

import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.common.config.AppConfig;

public class CoordinateHelper {
    public static final String mainTabConfigResId = "main_tab";

    public static Coordinate tabCoordinate(){
        Coordinate coordinate = new Coordinate();
        coordinate.appId = AppConfig.getString("appId");
        coordinate.moduleId = "mainTab";
        coordinate.pageId = "epgov://mainTab";
        return coordinate;
    }

    /**
     * Each call returns a new Coordinate, so a caller can change its fields without affecting
     * values other callers received.
     */
    public static Coordinate homePageCoordinate(){
        Coordinate coordinate = new Coordinate();
        coordinate.appId = AppConfig.getString("appId");
        coordinate.moduleId = "mainTab";
        coordinate.pageId = "epgov://homePage";
        return coordinate;
    }
}
