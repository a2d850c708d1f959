package com.alibaba.gov.android.search.api;

/**
 * The regions directly under a region.
 */
public class SiteMidQueryChildDistrictByidtAPI extends SearchPortalAPI {

    public SiteMidQueryChildDistrictByidtAPI(String adCode) {
        super("/app_api/district/queryChildDistrictById", "parentDistrictId", adCode);
    }
}
