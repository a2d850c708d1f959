package com.alibaba.gov.android.search.api;

/**
 * The hot words of a region, as one comma-separated text (hotWordList).
 */
public class SearchHotwordsAtgAPI extends SearchPortalAPI {

    public SearchHotwordsAtgAPI(String regionCode) {
        super("/portal/search/hotwords", "regionCode", regionCode);
    }
}
