package com.alibaba.gov.android.search.api;

/**
 * The regions under a region where a standard category can be handled.
 */
public class SearchGetStandardCategoryDistrictListAPI extends SearchPortalAPI {

    public SearchGetStandardCategoryDistrictListAPI(String regionCode, String categoryCode) {
        super("/portal/search/standardCategory/districtList", "regionCode", regionCode, "categoryCode", categoryCode);
    }
}
