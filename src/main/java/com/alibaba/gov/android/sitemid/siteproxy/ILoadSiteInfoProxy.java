package com.alibaba.gov.android.sitemid.siteproxy;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;

import java.util.List;

/**
 * The picker's source and receiver, registered under a scene in SiteProxyCenter: it loads a region's level, takes
 * the chosen path and names the region to start at.
 */
public interface ILoadSiteInfoProxy {
    void loadData(SiteParams siteParams, OnDataLoadListener onDataLoadListener);

    void onSiteSelected(List<SiteModel> siteList);

    String initialCityCode();

    interface OnDataLoadListener {
        void onDataLoaded(List<SiteModel> parentData, SiteInfo siteInfo);
    }
}
