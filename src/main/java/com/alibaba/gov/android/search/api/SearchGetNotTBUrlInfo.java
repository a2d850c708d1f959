package com.alibaba.gov.android.search.api;

/**
 * The links of a category's matter in a region for a user type, where it is not handled province-wide.
 */
public class SearchGetNotTBUrlInfo extends SearchPortalAPI {

    public SearchGetNotTBUrlInfo(String regionCode, String categoryCode, String userType) {
        super("/portal/search/category/notTBUrlInfo", "regionCode", regionCode, "categoryCode", categoryCode, "userType", userType);
    }
}
