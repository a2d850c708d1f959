// Stand-in for the UC WebView (closed, not served): the UC WebViewClient; each callback does what the system's default does.
package com.uc.webview.export;

import android.graphics.Bitmap;
import android.net.http.SslError;

public class r {
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public p shouldInterceptRequest(WebView webView, o request) {
        return null;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedHttpError(WebView webView, o request, p errorResponse) {
    }

    public void onReceivedSslError(WebView webView, h_2 handler, SslError error) {
        handler.cancel();
    }
}
