package com.alibaba.gov.android.api.wirelessportal;

import com.alibaba.fastjson.JSONObject;

/**
 * The remote config centre: loadConfig fetches and stores it; getConfig reads one key.
 */
public interface IConfigService {
    String getConfig(String key);

    void loadConfig();

    JSONObject getAllConfig();
}
