package com.alibaba.gov.android.api.rpc;

/**
 * The gateway: its url, the app id and the ttid sent with each call.
 */
public class RpcConfig {
    private String gatewayUrl;
    private String appId;
    private String ttid;

    public RpcConfig(String gatewayUrl, String appId, String ttid) {
        this.gatewayUrl = gatewayUrl;
        this.appId = appId;
        this.ttid = ttid;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getTtid() {
        return ttid;
    }
}
