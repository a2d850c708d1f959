// Stand-in for the UC WebView (closed, not served): the SSL error handler.
package com.uc.webview.export;

import android.webkit.SslErrorHandler;

public class h_2 {
    private final SslErrorHandler mHandler;

    h_2(SslErrorHandler handler) {
        mHandler = handler;
    }

    public void proceed() {
        mHandler.proceed();
    }

    public void cancel() {
        mHandler.cancel();
    }
}
