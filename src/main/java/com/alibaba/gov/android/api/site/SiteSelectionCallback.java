package com.alibaba.gov.android.api.site;

public interface SiteSelectionCallback {
    void result(SiteModel site, String code);
}
