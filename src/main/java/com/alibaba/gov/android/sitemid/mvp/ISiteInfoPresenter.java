package com.alibaba.gov.android.sitemid.mvp;

import com.alibaba.gov.android.sitemid.data.SiteParams;

/**
 * Loads a level of the picker for its screen.
 */
public interface ISiteInfoPresenter {
    void getData(String sceneId, SiteParams params);
}
