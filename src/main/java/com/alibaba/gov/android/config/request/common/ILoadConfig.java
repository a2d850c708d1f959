package com.alibaba.gov.android.config.request.common;

/**
 * One way of fetching the remote config (HTTP or the gateway RPC).
 */
public interface ILoadConfig {
    void loadConfig();
}
