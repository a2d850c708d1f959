package com.alibaba.gov.android.search;

import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;

import java.util.List;

/**
 * Search service for this kit; getRecommendSearchWords always returns null, so callers must handle
 * null.
 */
public class EPSearchServiceImpl extends EPPBBaseServiceImpl implements ISearchService {

    @Override
    public String moduleName() {
        return "EPSearchKit";
    }

    @Override
    public List<String> getRecommendSearchWords(String siteCode) {
        return null;
    }
}
