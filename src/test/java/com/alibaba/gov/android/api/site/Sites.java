package com.alibaba.gov.android.api.site;

import android.content.Context;

import com.alibaba.gov.android.servicebus.manager.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * For the tests: the site service (another part's): the app works in the given site, and its
 * picker, shown for a site code, answers with the site the user picks.
 */
public final class Sites implements ISiteMidService {
    /** The site codes the picker was shown for. */
    public final List<String> shownFor = new ArrayList<>();
    private final String mSite;
    private final String mPicked;

    private Sites(String site, String picked) {
        mSite = site;
        mPicked = picked;
    }

    public static Sites register(String site, String picked) {
        Sites sites = new Sites(site, picked);
        ServiceManager.getInstance().registerService(ISiteMidService.class.getName(), sites);
        return sites;
    }

    private static SiteModel site(String code) {
        SiteModel site = new SiteModel();
        site.code = code;
        site.adCode = code;
        return site;
    }

    public void show(Context context, String selectCode, SiteAPI siteAPI, int flag, Map traceArgs, SiteSelectionCallback callback) {
        shownFor.add(selectCode);
        callback.result(site(mPicked), mSite);
    }

    public SiteModel siteCodeForScene(String sceneKey) {
        return null;
    }

    public void setGlobalSite(SiteModel site) {
    }

    public SiteModel getGlobalSite() {
        return site(mSite);
    }

    public SiteModel getDefaultSite() {
        return site(mSite);
    }
}
