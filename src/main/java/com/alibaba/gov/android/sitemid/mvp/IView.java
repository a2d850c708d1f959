package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.sitemid.data.SiteInfo;
import com.alibaba.gov.android.sitemid.data.SiteParams;

import java.util.List;

/**
 * The picker's screen: asks for a level and shows it.
 */
public interface IView {
    void getSiteInfo(SiteParams siteParams);

    void updateView(List<SiteModel> parentData, SiteInfo siteInfo);
}
