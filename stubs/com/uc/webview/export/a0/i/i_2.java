// Stand-in for the UC WebView (closed, not served): a response the core's network delegate sees (a(): its body).
package com.uc.webview.export.a0.i;

import java.util.Map;

public class i_2 {
    private final String mUrl;
    private final int mStatus;
    private final Map<String, String> mHeaders;
    private final byte[] mBody;

    public i_2(String url, int status, Map<String, String> headers, byte[] body) {
        mUrl = url;
        mStatus = status;
        mHeaders = headers;
        mBody = body;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getStatus() {
        return mStatus;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public byte[] a() {
        return mBody;
    }
}
