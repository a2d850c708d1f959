/*
 * Reads this module's settings from the app-wide AppConfig: string and array values from the
 * "UserCenter" object, plus a separate base host string. Absence falls back to "" or an empty
 * array only when the object itself is missing or of the wrong type; a missing key returns
 * whatever fastjson gives for it.
 */
package com.alibaba.gov.me.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;

public class ModuleConfig {

    public static String getStringConfig(String key) {
        JSONObject jsonObject = getModuleConfig();
        if (jsonObject == null) return "";
        return jsonObject.getString(key);
    }

    /**
     * The empty array is returned only when no module config exists; a missing key yields
     * fastjson's null instead.
     */
    public static JSONArray getArrayConfig(String key) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = getModuleConfig();
        if (jsonObject == null) return jsonArray;
        return jsonObject.getJSONArray(key);
    }

    private static JSONObject getModuleConfig() {
        // Any non-JSONObject value, including null, is treated as absent.
        Object moduleConfig = AppConfig.getConfig("UserCenter", "module_config");
        if (moduleConfig instanceof JSONObject) {
            return (JSONObject) moduleConfig;
        }
        return null;
    }

    /**
     * Falls back to "" when the value is missing or not a String.
     */
    public static String getBaseHost() {
        Object host = AppConfig.getConfig("baseHost", "module_config");
        if (host instanceof String) {
            return (String) host;
        }
        return "";
    }

}
