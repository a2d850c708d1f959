package com.alibaba.gov.android.api.pbk;

import com.alibaba.fastjson.JSONObject;

/**
 * A module whose pages are registered by scheme: start() opens its main page, start(url) the page
 * of that url; getPageConfig reads a page's entry of the module's config.
 */
public interface IEPPBBaseService {
    void start();

    void start(String url);

    JSONObject getPageConfig(String pageUrl);

    String moduleName();
}
