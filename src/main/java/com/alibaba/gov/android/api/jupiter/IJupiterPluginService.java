package com.alibaba.gov.android.api.jupiter;

public interface IJupiterPluginService {
    void registerPluginAlias(String alias, String apiName);
}
