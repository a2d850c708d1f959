package com.ali.zw.mvp.jupiter.api.provider.bean;

import java.util.Map;

/**
 * A response to a page's request, as the container's network delegate saw it (posted on EventBus
 * for the debug tool).
 */
public class JupiterResponseData {
    private final String url;
    private final int status;
    private final Map<String, String> headers;
    private final byte[] body;

    public JupiterResponseData(String url, int status, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
