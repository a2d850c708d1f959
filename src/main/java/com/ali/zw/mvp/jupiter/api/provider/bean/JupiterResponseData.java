package com.ali.zw.mvp.jupiter.api.provider.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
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

    /** The headers as a JSON object (the debug tool's second header form). */
    public JSONObject getHeadersV2() {
        return headers == null ? null : new JSONObject(new HashMap<String, Object>(headers));
    }

    public byte[] getBody() {
        return body;
    }
}
