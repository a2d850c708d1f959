package com.alibaba.gov.android.search.api;

/**
 * The path of a region: the regions from the province down to it.
 */
public class SearchQueryDistrictPathByIdAPI extends SearchPortalAPI {

    public SearchQueryDistrictPathByIdAPI(String code) {
        super("/app_api/district/queryDistrictPathById", "districtId", code);
    }
}
