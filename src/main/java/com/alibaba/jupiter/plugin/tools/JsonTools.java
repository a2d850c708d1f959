/*
 * Static helpers that read a value only when the key is present and otherwise return a default: ""
 * for the two-argument string form, or the given defaultVal.
 */
package com.alibaba.jupiter.plugin.tools;

import com.alibaba.fastjson.JSONObject;

public class JsonTools {
    public static String getStringValue(JSONObject params, String key) {
        if (params.containsKey(key))
            return params.getString(key);
        return "";
    }

    public static String getStringValue(JSONObject params, String key, String defaultVal) {
        if (params.containsKey(key))
            return params.getString(key);
        return defaultVal;
    }

    public static int getIntValue(JSONObject params, String key, int defaultVal) {
        if (params.containsKey(key))
            return params.getIntValue(key);
        return defaultVal;
    }
}
