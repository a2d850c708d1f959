package com.alibaba.gov.android.api.search;

import com.alibaba.gov.android.api.pbk.IEPPBBaseService;

import java.util.List;

public interface ISearchService extends IEPPBBaseService {
    String getOptionConfig(String name);

    List<String> getRecommendSearchWords(String siteCode);
}
