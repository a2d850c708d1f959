/*
 * Connects one page's web view events to the app's extension points, callbacks and providers. Page
 * start and page finish record timings and notify listeners. When the view has no UC extension,
 * both also inject the bridge script from UCWebRenderUtils. Each navigation and each resource
 * request is offered to a chain of handlers: the first one that claims the URL or returns a
 * response wins, and the rest are skipped. Load and HTTP errors go to the tracking callback before
 * the default handling runs.
 */
package com.ali.zw.jupiter.engine.render;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ali.zw.jupiter.JupiterCallbackManager;
import com.ali.zw.jupiter.JupiterPerf;
import com.ali.zw.jupiter.engine.UCWebEngine;
import com.ali.zw.jupiter.message.CloseVisibleEvent;
import com.ali.zw.jupiter.provider.ProviderManager;
import com.ali.zw.jupiter.provider.impl.JupiterFileOverrideProvider;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterInterceptRequestProvider;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.ali.zw.mvp.jupiter.api.provider.bean.WebResourceResponseWrap;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageStartedPoint;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.point.NavigationBarUiPoint;
import com.alibaba.gov.android.api.jupiter.provider.IJupiterProvider;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.uc.webview.export.WebView;
import com.uc.webview.export.h_2;
import com.uc.webview.export.o;
import com.uc.webview.export.p;
import com.uc.webview.export.r;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * webview client
 */
public class UCWebViewClient extends r {
    private static final String TAG = "AriverEngine:WebViewClientImpl";

    /**
     * The page every hook acts for, used to scope extension points and to read the page URI.
     */
    private Page mPage;

    public UCWebViewClient(Page page) {
        mPage = page;
    }

    /**
     * Order matters: the timing is recorded first, then the extension point is notified, then the
     * page state callback, and only then is the bridge injected.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        JupiterPerf.record("onPageStarted", System.currentTimeMillis());
        // Logs the time from the engine's static start timestamp to the first page start.
        RVLogger.d("jupiter", "init time end, cost:" + (System.currentTimeMillis() - UCWebEngine.startTime));

        PageStartedPoint pageStartedPoint = ExtensionPoint.as(PageStartedPoint.class).node(mPage).create();
        pageStartedPoint.onStarted(url);

        JupiterCallbackManager.PageStateCallback callback = JupiterCallbackManager.getInstance().getPageStateCallback();
        if (callback != null) {
            callback.onPageStarted(webView,url,bitmap);
        }

        // Injection is repeated in onPageFinished, so a view without the extension receives the
        // script on both events.
        if (webView.getUCExtension() == null) { // 无UC扩展时手动注入JSBridge
            webView.loadUrl("javascript:" + UCWebRenderUtils.getBridgeJSString(mPage));
        }
    }

    /**
     * Returning true stops the web view from loading the URL; false lets it load normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        RVLogger.d("Jupiter","shouldOverrideUrlLoading, url is："+url);
        Log.e("Jupiter","ViewClient，拦截前："+url);

        // The navigation bar priority is reset for every URL, including URLs that a handler later
        // claims.
        ExtensionPoint.as(NavigationBarUiPoint.class).node(mPage).create().resetPriority();

        JupiterCallbackManager.OverrideUrlCallback callback = JupiterCallbackManager.getInstance().getOverrideUrlCallback();

        if (callback == null){
            GLog.e("Jupiter","callback1 is null");
        }
        // The global callback is asked first; when it claims the URL, no provider is consulted.
        if (callback != null && callback.shouldOverrideUrlLoading(url, mPage)) {
            return true;
        }

        List<IJupiterProvider> providers = ProviderManager.getInstance().getProvider(IJupiterOverrideUrlProvider.class.getName());
        if (providers != null) {
            // The provider list is cast without checks, so every entry registered under this name
            // must implement the override interface; they are tried in list order.
            for (IJupiterOverrideUrlProvider provider : (List<IJupiterOverrideUrlProvider>) (List) providers) {
                if (provider.shouldOverrideUrlLoading(url, mPage)) {
                    return true;
                }
            }
        }

        if (callback == null) {
            GLog.e("Jupiter","callback2 is null");
        }

        // A new file provider is built on each call and is the last handler before the URL loads
        // normally.
        JupiterFileOverrideProvider  jupiterFileOverrideProvider = new JupiterFileOverrideProvider();
        if (jupiterFileOverrideProvider.shouldOverrideUrlLoading(url,mPage)){
            return true;
        }
        Log.e("Jupiter","ViewClient，未拦截："+url);

        return false;
    }

    /**
     * Response sources are tried in order: the page's resource load point, then the callback
     * manager's intercept provider, then only the first registered intercept provider. When none
     * answers, the superclass decides.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public p shouldInterceptRequest(WebView view, o request) {
        // The string from request.a() is the URL passed to every source, and request.b() sets
        // whether this is the main document.
        ResourceLoadContext context = ResourceLoadContext.newBuilder()
                .originUrl(request.a().toString())
                .isMainDoc(request.b())
                .build();

        ResourceLoadPoint resourceLoadPoint = ExtensionPoint.as(ResourceLoadPoint.class).node(mPage).create();
        Resource resource = resourceLoadPoint.load(context);
        if (resource != null) {
            RVLogger.d(TAG, "shouldInterceptRequest got resource: " + resource);
            p webResourceResponse = new p(
                    resource.getMimeType(),
                    resource.getEncoding(),
                    resource.getStream());
            // Adds an Access-Control-Allow-Origin header built from the page URI, so script on the
            // page can read a resource served locally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> header = new HashMap<>();
                String pageUri = mPage.getPageURI();
                header.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(pageUri));
                webResourceResponse.a(header);
            }
            return webResourceResponse;
        }

        JupiterCallbackManager.InterceptRequestProvider interceptRequestProvider = JupiterCallbackManager.getInstance().getInterceptRequestProvider();
        if (interceptRequestProvider != null) {
            p response = interceptRequestProvider.getResponse(request.a().toString(), mPage.getPageURI());
            if (response != null) {
                return response;
            }
        }

        List<IJupiterProvider> providers = ProviderManager.getInstance().getProvider(IJupiterInterceptRequestProvider.class.getName());
        if (providers != null && providers.size() > 0) {
            // Only index 0 is asked, so any later providers in the list are never used for
            // requests.
            WebResourceResponseWrap responseWarp = ((IJupiterInterceptRequestProvider) providers.get(0)).getResponse(request.a().toString(), mPage.getPageURI());
            if (responseWarp != null) {
                return new p(responseWarp.mMimeType, responseWarp.mEncoding, responseWarp.mInputStream);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        JupiterPerf.record("onPageFinished", System.currentTimeMillis());

        // Runs before the page state callback, so the listener sees the page after the bridge
        // script has been sent.
        if (webView.getUCExtension() == null) { // 无UC扩展时手动注入JSBridge
            webView.loadUrl("javascript:" + UCWebRenderUtils.getBridgeJSString(mPage));
        }

        JupiterCallbackManager.PageStateCallback callback = JupiterCallbackManager.getInstance().getPageStateCallback();
        if (callback != null) {
            callback.onPageFinished(webView,url);
        }

        // The close control is shown only when history exists; no event is posted otherwise.
        if (webView.canGoBack()){
            EventBus.getDefault().post(new CloseVisibleEvent(true));
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, h_2 sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    /**
     * The error is tracked before the default handling, with its code, description and URL passed
     * through unchanged.
     */
    @Override
    public void onReceivedError(WebView webView, int code, String desc, String url) {
        JupiterCallbackManager.TrackCallback trackCallback = JupiterCallbackManager.getInstance().getTrackCallback();
        if (trackCallback != null){
            trackCallback.trackPageError(code,desc,url);
        }
        super.onReceivedError(webView, code, desc, url);
    }

    @Override
    public void onReceivedHttpError(WebView view, o request, p errorResponse) {
        // A failure while reading the error response or while tracking is only logged, so the
        // superclass call below still runs.
        try {
            JupiterCallbackManager.TrackCallback trackCallback = JupiterCallbackManager.getInstance().getTrackCallback();
            if (trackCallback != null){
                trackCallback.trackPageError(errorResponse.f(),errorResponse.d(),request.a().toString());
            }
        }catch (Exception e){
            GLog.e(TAG,e.getMessage());
        }

        super.onReceivedHttpError(view, request, errorResponse);
    }
}
