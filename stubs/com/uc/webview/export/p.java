// Stand-in for the UC WebView (closed, not served): a web resource response (a(map): its headers, f(): status, d(): reason).
package com.uc.webview.export;

import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

public class p extends WebResourceResponse {
    public p(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    p(WebResourceResponse response) {
        super(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase() == null ? "OK" : response.getReasonPhrase(),
                response.getResponseHeaders(), response.getData());
    }

    public void a(Map<String, String> headers) {
        setResponseHeaders(headers);
    }

    public int f() {
        return getStatusCode();
    }

    public String d() {
        return getReasonPhrase();
    }
}
