package com.ali.zw.jupiter.engine.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

import com.ali.zw.jupiter.JupiterCallbackManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.uc.webview.export.WebView;

/**
 * A page's render: its web view, with the container's WebViewClient and the page's JS bridge.
 */
public class UCWebRender implements Render {
    private final Activity mActivity;
    private final Page mPage;
    private final MyWebView mWebView;

    public UCWebRender(Activity activity, Page page) {
        mActivity = activity;
        mPage = page;
        mWebView = new MyWebView(activity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        JupiterCallbackManager.UserAgentProvider userAgentProvider = JupiterCallbackManager.getInstance().getUserAgentProvider();
        if (userAgentProvider != null) {
            settings.setUserAgentString(userAgentProvider.provideUserAgent(page.getOriginalURI()));
        }
        mWebView.setWebViewClient(new UCWebViewClient(page));
        mWebView.addJavascriptInterface(new NativeBridge(page, mWebView), NativeBridge.JS_NAME);
    }

    public void load(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public View getView() {
        return mWebView;
    }

    @Override
    public String getCurrentUri() {
        return mWebView.getUrl();
    }

    @Override
    public String getRenderId() {
        return String.valueOf(mPage.getNodeId());
    }

    public static class MyWebView extends WebView {
        public MyWebView(Context context) {
            super(context);
        }
    }
}
