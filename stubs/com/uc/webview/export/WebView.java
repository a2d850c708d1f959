// Stand-in for the UC WebView (closed, not served): without a loaded UC core (no licence keys and no core library here) it
// falls back to the system WebView, as its own fallback does: this class is Android's WebView, with
// no UC extension, and a UC WebViewClient (r) is handed Android's client callbacks.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

public class WebView extends android.webkit.WebView {
    private boolean mDestroyed;

    public WebView(Context context) {
        super(context);
    }

    /** The UC core's extension; none without the core. */
    public Object getUCExtension() {
        return null;
    }

    public boolean isDestroied() {
        return mDestroyed;
    }

    @Override
    public void destroy() {
        mDestroyed = true;
        super.destroy();
    }

    public void setWebViewClient(final r client) {
        final WebView self = this;
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(self, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(self, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(self, request.getUrl().toString());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(self, new o(request));
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    client.onReceivedError(self, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request, WebResourceResponse response) {
                client.onReceivedHttpError(self, new o(request), new p(response));
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(self, new h_2(handler), error);
            }
        });
    }
}
