package com.alibaba.gov.android.search;

import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;
import com.alibaba.gov.android.eppbkit.EPPBKitPageManager;
import com.alibaba.gov.android.search.activity.SearchPBKActivity;

import java.util.List;

/**
 * Search service for this kit; getRecommendSearchWords always returns null, so callers must handle
 * null.
 */
public class EPSearchServiceImpl extends EPPBBaseServiceImpl implements ISearchService {

    public EPSearchServiceImpl() {
        EPPBKitPageManager.INSTANCE().registerPageClassName("epgov://search/main", SearchPBKActivity.class.getName());
    }

    @Override
    public String moduleName() {
        return "EPSearchKit";
    }

    @Override
    public List<String> getRecommendSearchWords(String siteCode) {
        return null;
    }
}
