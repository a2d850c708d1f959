// Stand-in for the UC WebView (closed, not served): a web resource request (a(): its URL, b(): whether it loads the main frame).
package com.uc.webview.export;

import android.net.Uri;
import android.webkit.WebResourceRequest;

public class o {
    private final WebResourceRequest mRequest;

    public o(WebResourceRequest request) {
        mRequest = request;
    }

    public Uri a() {
        return mRequest.getUrl();
    }

    public boolean b() {
        return mRequest.isForMainFrame();
    }
}
