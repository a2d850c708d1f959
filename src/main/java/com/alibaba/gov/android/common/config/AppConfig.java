package com.alibaba.gov.android.common.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * The SDK's module config, as the host's manifest meta-data gives it (ModuleConfigParse sets it):
 * a JSON object with a "global_config" section (app-wide values: appId, baseHost, ...) and a
 * "module_config" section (one entry per module). A key asked without a section is looked up in
 * global_config first, then in module_config.
 */
public class AppConfig {
    private static final String TAG = "AppConfig";
    public static final String GLOBAL_CONFIG = "global_config";
    public static final String MODULE_CONFIG = "module_config";

    private static JSONObject sConfig;

    public static void setModuleConfig(String config) {
        try {
            sConfig = TextUtils.isEmpty(config) ? null : JSON.parseObject(config);
        } catch (Exception e) {
            sConfig = null;
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * The module_config section: module id to that module's config.
     */
    public static JSONObject getModuleConfig() {
        return section(MODULE_CONFIG);
    }

    public static Object getConfig(String key) {
        Object value = getConfig(key, GLOBAL_CONFIG);
        return value != null ? value : getConfig(key, MODULE_CONFIG);
    }

    public static Object getConfig(String key, String sectionName) {
        JSONObject section = section(sectionName);
        return section == null ? null : section.get(key);
    }

    public static String getString(String key) {
        return toString(getConfig(key));
    }

    public static String getString(String key, String sectionName) {
        return toString(getConfig(key, sectionName));
    }

    public static JSONObject getJSONObjectConfig(String key) {
        Object value = getConfig(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        return value instanceof String ? JSON.parseObject((String) value) : null;
    }

    private static JSONObject section(String name) {
        return sConfig == null ? null : sConfig.getJSONObject(name);
    }

    private static String toString(Object value) {
        if (value == null || value instanceof String) {
            return (String) value;
        }
        return JSON.toJSONString(value);
    }
}
