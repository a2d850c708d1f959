/*
 * Persists chosen site paths in SharedPreferences: a most-recent-first history of up to five paths
 * and, separately, the last chosen path. Each path is a list of SiteModel serialized to a JSON
 * string. The history is a JSON array of those strings, so reading it parses twice. The single
 * instance is created through a holder class on first use.
 */
package com.alibaba.gov.android.sitemid.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.site.SiteModel;
import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 持久化地址栈信息
 */
public class SiteInfoSharedPreferences implements ISiteInfoManager {
    private static final String SP_KEY = "com.ali.zw.common.site.manager.SiteInfoSharedPreferences";
    /**
     * Both keys use SP_KEY as a prefix and live inside the preference file of that same name.
     */
    private static final String SITE_SET_KEY = SP_KEY + "site_set";
    private static final String LAST_SITE_SET_KEY = SP_KEY + "site_last";
    private static final int CACHE_NUMBER = 5;
    private SharedPreferences mPreferences;

    private SiteInfoSharedPreferences() {
        mPreferences = ApplicationAgent.getApplication().getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
    }

    public static SiteInfoSharedPreferences getInstance() {
        return PreferencesPersistentHolder.INSTANCE;
    }

    @Override
    public List<List<SiteModel>> getSiteInfo() {
        String result = mPreferences.getString(SITE_SET_KEY, null);
        List<List<SiteModel>> list = new ArrayList<>();
        List<String> itemJsonList = new ArrayList<>();
        if (result != null) {
            itemJsonList = JSON.parseArray(result, String.class);
        }
        // Empty strings in the stored array are skipped rather than parsed.
        for (String item : itemJsonList) {
            if (!TextUtils.isEmpty(item)) {
                list.add(JSON.parseArray(item, SiteModel.class));
            }
        }
        return list;
    }

    @Override
    public void saveSiteInfo(List<SiteModel> siteInfoList) {
        SharedPreferences.Editor editor = mPreferences.edit();
        String value = JSON.toJSONString(siteInfoList);
        List<String> itemJsonList = new ArrayList<>();
        String currentResult = mPreferences.getString(SITE_SET_KEY, null);
        if (currentResult != null) {
            itemJsonList = JSON.parseArray(currentResult, String.class);
        }
        // Duplicates are found by comparing serialized text, so a path only counts as repeated
        // when it serializes to exactly the same string.
        if (itemJsonList.contains(value)) {
            itemJsonList.remove(value);
        }
        // Example with stored paths A,B,C,D,E: saving C gives C,A,B,D,E; saving a new F gives
        // F,A,B,C,D,E, and the size check then drops E.
        itemJsonList.add(0, value);
        // The list grows by at most one per save, so removing one oldest entry keeps it at
        // CACHE_NUMBER.
        if (itemJsonList.size() > CACHE_NUMBER) {
            itemJsonList.remove(itemJsonList.size() - 1);
        }
        editor.putString(SITE_SET_KEY, JSON.toJSONString(itemJsonList));
        editor.apply();
    }

    @Override
    public void saveLastSiteInfo(List<SiteModel> siteModel) {
        SharedPreferences.Editor editor = mPreferences.edit();
        String value = JSON.toJSONString(siteModel);
        editor.putString(LAST_SITE_SET_KEY, value);
        editor.apply();
    }

    @Override
    public List<SiteModel> getLastSiteInfo() {
        String result = mPreferences.getString(LAST_SITE_SET_KEY, null);
        List<SiteModel> list = new ArrayList<>();
        // Returns an empty list when nothing has been saved.
        if (result != null) {
            list = JSON.parseArray(result, SiteModel.class);
        }
        return list;
    }

    @Override
    public void clearSiteInfo() {
        // Clears the whole preference file, so both the history and the last path are erased.
        mPreferences.edit().clear().apply();
    }

    private static class PreferencesPersistentHolder {
        private static final SiteInfoSharedPreferences INSTANCE
                = new SiteInfoSharedPreferences();
    }
}
