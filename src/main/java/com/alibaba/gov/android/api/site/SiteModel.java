package com.alibaba.gov.android.api.site;

/**
 * A region: code, administrative code, name, level, and its place in the picker.
 */
public class SiteModel {
    public String code;
    public String adCode;
    public String name;
    public int level;
    public boolean isLeaf = true;
    public boolean isDefault;
    public boolean disable;
}
