package com.alibaba.gov.android.dynamicres.data;

/**
 * 动态化资源坐标
 */
public class DynamicResCoordinate {
    /* global dialog */
    public final static String RES_ID_GLOBAL_DIALOG = "global_dialog";
}
