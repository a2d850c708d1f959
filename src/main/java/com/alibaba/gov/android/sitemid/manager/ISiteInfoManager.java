package com.alibaba.gov.android.sitemid.manager;

import com.alibaba.gov.android.api.site.SiteModel;

import java.util.List;

/**
 * Keeps the picker's history (the chosen paths, newest first) and its last choice.
 */
public interface ISiteInfoManager {
    List<List<SiteModel>> getSiteInfo();

    void saveSiteInfo(List<SiteModel> siteInfoList);

    void saveLastSiteInfo(List<SiteModel> siteModel);

    List<SiteModel> getLastSiteInfo();

    void clearSiteInfo();
}
