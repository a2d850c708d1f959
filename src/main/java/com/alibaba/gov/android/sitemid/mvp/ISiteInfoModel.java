package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

/**
 * Where the picker's levels come from.
 */
public interface ISiteInfoModel {
    void getSiteInfo(String sceneId, SiteParams params, ILoadSiteInfoProxy.OnDataLoadListener listener);
}
