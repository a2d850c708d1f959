package com.ali.zw.mvp.jupiter.api.provider.bean;

import java.util.Map;

/**
 * A request of a page, as the container's network delegate saw it (posted on EventBus for the
 * debug tool).
 */
public class JupiterRequestData {
    private final String url;
    private final String method;
    private final Map<String, String> headers;

    public JupiterRequestData(String url, String method, Map<String, String> headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
