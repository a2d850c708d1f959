/*
 * Builds a lookup from page template URLs to coordinates (app id, module id, page id) out of the
 * module config, and turns coordinates into "moduleId.pageId" strings. parseCoordinate must run
 * before transformTemplateUrlToCoordinate, which only reads the static map that parseCoordinate
 * fills.
 */
package com.alibaba.gov.android.dynamicres.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CoordinateHelper {
    private static final String TAG = "CoordinateHelper";
    /**
     * Shared by all callers and rebuilt from scratch on each parseCoordinate call.
     */
    private static final Map<String, Coordinate> sTemplateUrlToCoordinate = new HashMap<>();

    /**
     * 解析坐标
     */
    public static void parseCoordinate() {
        try {
            // Cleared first, so stale entries are dropped even when the config turns out to be
            // missing.
            sTemplateUrlToCoordinate.clear();
            JSONObject moduleConfigObj = AppConfig.getModuleConfig();
            if (null == moduleConfigObj) {
                return;
            }
            Set<String> moduleIdSet = moduleConfigObj.keySet();
            for (String moduleId: moduleIdSet) {
                try {
                    if (TextUtils.isEmpty(moduleId)) {
                        continue;
                    }

                    // A module without a "pageDescription" object fails here and the whole module
                    // is skipped with a log, while the other modules are still read.
                    JSONObject pageDescriptionObj = moduleConfigObj.getJSONObject(moduleId).getJSONObject("pageDescription");
                    Set<String> pageIdSet = pageDescriptionObj.keySet();
                    for (String pageId: pageIdSet) {
                        try {
                            // A failure for one page skips only that page.
                            String templateUrl = pageDescriptionObj.getJSONObject(pageId).getString("templateUrl");
                            Coordinate coordinate = new Coordinate();
                            // Every coordinate gets the same appId from AppConfig.
                            coordinate.appId = AppConfig.getString("appId");
                            coordinate.moduleId = moduleId;
                            coordinate.pageId = pageId;
                            // When two pages share a template URL, the one read later replaces the
                            // earlier entry.
                            sTemplateUrlToCoordinate.put(templateUrl, coordinate);
                        } catch (Exception e) {
                            GLog.e(TAG, pageId + " has no template url");
                        }
                    }
                } catch (Exception e) {
                    GLog.e(TAG, moduleId + " is not product-suite module");
                }
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * 模板url转换为坐标
     *
     * @param templateUrl 模板URL
     * @return 坐标
     */
    public static Coordinate transformTemplateUrlToCoordinate(String templateUrl) {
        // Returns null for unknown URLs, or when parseCoordinate has not filled the map yet.
        return sTemplateUrlToCoordinate.get(templateUrl);
    }

    /**
     * 坐标转换为字符串形式
     *
     * @param coordinate 坐标
     * @return 字符串
     */
    static String transformCoordinateToStr(Coordinate coordinate) {
        // E.g. moduleId "home" and pageId "index" give "home.index"; a null coordinate gives null.
        return null != coordinate ? coordinate.moduleId + "." + coordinate.pageId : null;
    }
}
