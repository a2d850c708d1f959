package com.alibaba.gov.android.sitemid.data;

import com.alibaba.gov.android.api.site.SiteModel;

import java.util.List;

/**
 * One level of the picker: the region shown, its parent and its child regions (none: a leaf).
 */
public class SiteInfo {
    public String code;
    public String name;
    public String parentCode;
    public boolean isLeaf = true;
    public List<SiteModel> list;
}
