package com.alibaba.gov.android.api.site;

import android.content.Context;

import java.util.Map;

/**
 * The region (site) picker and the global site the app works in.
 */
public interface ISiteMidService {
    void show(Context context, String selectCode, SiteAPI siteAPI, int flag, Map traceArgs, SiteSelectionCallback callback);

    SiteModel siteCodeForScene(String sceneKey);

    void setGlobalSite(SiteModel site);

    SiteModel getGlobalSite();

    SiteModel getDefaultSite();
}
