package com.alibaba.gov.android.search.api;

/**
 * The regions under a region where a matter (its local category) can be handled online.
 */
public class SiteMidQueryAllChildSiteOnlineTransactAPI extends SearchPortalAPI {

    public SiteMidQueryAllChildSiteOnlineTransactAPI(String adCode, String localCategoryCode) {
        super("/portal/search/matter/onlineSites", "adCode", adCode, "localCategoryCode", localCategoryCode);
    }
}
