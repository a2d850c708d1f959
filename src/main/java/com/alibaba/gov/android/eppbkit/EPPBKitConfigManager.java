/*
 * Holds a module config read from AppConfig under "module_config" for a base URL, plus a map of
 * extra string options. getMainPage, getTheme, getBaseHost and getPageConfig dereference config
 * directly, so initConfig must have stored a JSONObject before they are called. getConfig instead
 * returns null when there is no config.
 */
package com.alibaba.gov.android.eppbkit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class EPPBKitConfigManager {

    private Map<String, String> otherConfig;
    private JSONObject config;

    public EPPBKitConfigManager() {
        otherConfig = new HashMap<>();
    }

    public void initConfig(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        Object obj = AppConfig.getConfig(baseUrl, "module_config");
        if (obj == null) {
            return;
        }
        // A value of any other type is ignored, and any config stored earlier is kept.
        if (obj instanceof JSONObject) {
            config = (JSONObject) obj;
        }
    }

    public void optionConfig(Map<String, String> config) {
        if (config != null) {
            otherConfig.putAll(config);
            // The merge runs both ways: the caller's map also receives every option stored so far,
            // including options from earlier calls.
            config.putAll(otherConfig);
        }
    }

    public String getOptionConfig(String name) {
        if (otherConfig == null) {
            return "";
        }
        return otherConfig.get(name);
    }

    public <T> T getConfig(String key, Class<T> t) {
        if (config != null) {
            return config.getObject(key, t);
        }
        return null;
    }

    public String getMainPage() {
        return config.getString("main");
    }

    public JSONObject getTheme() {
        return config.getJSONObject("theme");
    }

    public String getBaseHost() {
        String baseUrl = config.getString("baseUrl");
        // Falls back to the app-wide "baseUrl" when the module config has no baseUrl or an empty
        // one.
        return TextUtils.isEmpty(baseUrl) ? AppConfig.getString("baseUrl") : baseUrl;
    }

    public JSONObject getPageConfig(String scheme) {
        JSONObject pageDescription = config.getJSONObject("pageDescription");
        if (pageDescription != null) {
            // Page descriptions are keyed by scheme; the result is null when either the section or
            // the scheme is absent.
            return pageDescription.getJSONObject(scheme);
        }
        return null;
    }

}
