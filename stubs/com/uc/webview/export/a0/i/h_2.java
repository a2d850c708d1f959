// Stand-in for the UC WebView (closed, not served): a request the core's network delegate sees.
package com.uc.webview.export.a0.i;

import java.util.Map;

public class h_2 {
    private final String mUrl;
    private final String mMethod;
    private final Map<String, String> mHeaders;

    public h_2(String url, String method, Map<String, String> headers) {
        mUrl = url;
        mMethod = method;
        mHeaders = headers;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getMethod() {
        return mMethod;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
