// Stand-in for the mini-program kernel (closed, not served): the switches the host gives the kernel.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface RVConfigService extends Proxiable {
    void putConfigCache(String groupName, String value);

    void clearProcessCache();

    String getConfigWithProcessCache(String groupName, String defaultValue);

    String getConfig(String groupName, String defaultValue);

    String getConfig(String groupName, String defaultValue, OnConfigChangeListener listener);

    boolean getConfigBoolean(String groupName, boolean defaultValue);

    JSONObject getConfigJSONObject(String groupName);

    JSONArray getConfigJSONArray(String groupName);

    interface OnConfigChangeListener {
        void onChange(String value);
    }
}
