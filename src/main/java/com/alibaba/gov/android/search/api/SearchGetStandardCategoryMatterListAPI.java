package com.alibaba.gov.android.search.api;

/**
 * The matters of a standard category in a region, with their guide, consult, address and online-service links.
 */
public class SearchGetStandardCategoryMatterListAPI extends SearchPortalAPI {

    public SearchGetStandardCategoryMatterListAPI(String regionCode, String categoryCode) {
        super("/portal/search/standardCategory/matterList", "regionCode", regionCode, "categoryCode", categoryCode);
    }
}
