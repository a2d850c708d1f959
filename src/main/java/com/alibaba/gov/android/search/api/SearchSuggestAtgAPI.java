package com.alibaba.gov.android.search.api;

/**
 * The suggestions for a word being typed, in a region (suggest: [{text}]).
 */
public class SearchSuggestAtgAPI extends SearchPortalAPI {

    public SearchSuggestAtgAPI(String regionCode, String word) {
        super("/portal/search/suggest", "regionCode", regionCode, "word", word);
    }
}
