package com.alibaba.gov.android.sitemid.data;

/**
 * What the picker asks its proxy to load: the region's code.
 */
public class SiteParams {
    public String code;
}
