package com.alibaba.gov.android.api.dynamicres;

/**
 * Where a dynamic resource sits: its config key is appId, moduleId and pageId.
 */
public class Coordinate {
    public String appId;
    public String moduleId;
    public String pageId;
}
