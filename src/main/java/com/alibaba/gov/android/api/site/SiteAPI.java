package com.alibaba.gov.android.api.site;

import java.util.List;

/**
 * Where the site picker gets its regions: the children of a code, and the path up to it.
 */
public interface SiteAPI {
    void fetchSiteData(String code, SiteAPICallback callback);

    void fetchParentData(String code, SiteAPICallback callback);

    interface SiteAPICallback {
        void callback(List<SiteModel> sites, String error);
    }
}
