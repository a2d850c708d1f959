package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;
import com.alibaba.gov.android.sitemid.helper.SiteProxyCenter;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

/**
 * Loads a level through the proxy registered for the scene; without one nothing loads.
 */
public class SiteInfoModelImpl implements ISiteInfoModel {
    @Override
    public void getSiteInfo(String sceneId, SiteParams params, ILoadSiteInfoProxy.OnDataLoadListener listener) {
        ILoadSiteInfoProxy proxy = SiteProxyCenter.getInstance().getProxy(sceneId);
        if (proxy != null) {
            proxy.loadData(params, listener);
        }
    }
}
