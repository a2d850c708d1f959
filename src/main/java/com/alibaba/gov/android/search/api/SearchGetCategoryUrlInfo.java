package com.alibaba.gov.android.search.api;

/**
 * The links of a category's matter in a region.
 */
public class SearchGetCategoryUrlInfo extends SearchPortalAPI {

    public SearchGetCategoryUrlInfo(String regionCode, String categoryCode) {
        super("/portal/search/category/urlInfo", "regionCode", regionCode, "categoryCode", categoryCode);
    }
}
