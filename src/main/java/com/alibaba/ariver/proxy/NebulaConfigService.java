/*
 * Answers configuration lookups from a fixed in-memory table that is seeded once in a static block
 * and holds only h5_nebulaUseNIO. Every typed getter goes through getConfig(String, String), so a
 * key absent from the table yields the caller's default, or for the JSON getters whatever
 * JSONUtils returns for null. Cache-writing and cache-clearing calls do nothing, and listener
 * arguments are accepted without being kept.
 */
package com.alibaba.ariver.proxy;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class NebulaConfigService implements RVConfigService {

    /**
     * Written only during class initialization and only read afterwards.
     */
    private static final Map<String, String> sCfgValue = new HashMap<>();

    static {
        sCfgValue.put("h5_nebulaUseNIO", "YES");
    }

    @Override
    public void putConfigCache(String groupName, String value) {

    }

    @Override
    public void clearProcessCache() {

    }

    @Override
    public String getConfigWithProcessCache(String groupName, String defaultValue) {
        // No separate process cache exists, so this does the same table lookup.
        return getConfig(groupName, defaultValue);
    }

    @Nullable
    @Override
    public String getConfig(String groupName, @Nullable String defaultValue) {
        // Keys not in the table give defaultValue.
        String value = sCfgValue.get(groupName);
        return value != null ? value : defaultValue;
    }

    @Nullable
    @Override
    public String getConfig(String groupName, @Nullable String defaultValue, OnConfigChangeListener listener) {
        // The listener is never stored, and the table does not change after class load.
        return getConfig(groupName, defaultValue);
    }

    @Override
    public boolean getConfigBoolean(String groupName, boolean defaultValue) {
        // Only "true", in any case, counts. The stored "YES" for h5_nebulaUseNIO reads as false
        // here, and a missing key gives defaultValue.
        String value = getConfig(groupName, null);
        return value != null ? "true".equalsIgnoreCase(value) : defaultValue;
    }

    @Nullable
    @Override
    public JSONObject getConfigJSONObject(String groupName) {
        // A missing key passes null to the parser.
        return JSONUtils.parseObject(getConfig(groupName, null));
    }

    @Nullable
    @Override
    public JSONArray getConfigJSONArray(String groupName) {
        return JSONUtils.parseArray(getConfig(groupName, null));
    }

}
