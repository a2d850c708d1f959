/*
 * Feeds resource-loading events to RVToolResourceManager while the debugging tools run. For each
 * request it builds an RVResourceModel in one of three states. The start state is built when the
 * request is intercepted and carries method and headers. The response state is built when a
 * response arrives and carries status code and headers. The finish state is built when loading
 * ends and carries the size. Each model also carries the page URI, the resource URL and the event
 * timestamp. The generic intercept hook passes the raw request to the manager but always returns
 * null, so no resource is substituted.
 */
package com.alibaba.ariver.tools.extension;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageStartedPoint;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.extension.ResourceFinishLoadPoint;
import com.alibaba.ariver.resource.api.extension.ResourceInterceptPoint;
import com.alibaba.ariver.resource.api.extension.ResourceInterceptRequestPoint;
import com.alibaba.ariver.resource.api.extension.ResourceReceivedResponsePoint;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.core.manager.RVToolResourceManager;
import com.alibaba.ariver.tools.message.RVResourceModel;

import java.util.Map;

@Keep
public class RVToolsResourceInterceptExtension implements ResourceInterceptPoint,
        PageStartedPoint, ResourceInterceptRequestPoint,
        ResourceReceivedResponsePoint, ResourceFinishLoadPoint {

    private static final String LOG_TAG = "RVTools_RVToolsResourceInterceptExtension";

    //是否可以注入js
    private static final boolean ENABLE_INJECT_JS = false;

    @Override
    public Resource intercept(Resource request) {
        // Returning null means no replacement resource, both when the tools are off and after the
        // request has been recorded.
        if (!RVTools.hasRun()) {
            return null;
        }
        if (request != null) {
            RVLogger.d(LOG_TAG, "intercept: " + request.getUrl());
        }
        RVToolResourceManager.getInstance().onResourceIntercept(request);
        request.getUrl();
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    private boolean isHandleInject(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("https://appx/af-appx.min.js")
                || url.startsWith("https://appx-ng/af-appx.min.js")
                || url.startsWith("https://appx/web-view.min.js")
                || url.startsWith("https://appx-ng/web-view.min.js");
    }

    /**
     * Only logs the started URL; page start records no model.
     */
    @Override
    public void onStarted(String url) {
        RVLogger.d(LOG_TAG, "onStarted: " + url);
    }

    @Override
    public void onResourceFinishLoad(Page page, String url, long size, long timeStamp) {
        if (!RVTools.hasRun()) {
            return;
        }
        // Finish events carry size but no method, headers or status.
        RVResourceModel resourceModel = new RVResourceModel.Builder()
                .state("finish")
                .pageUrl(page.getPageURI())
                .url(url)
                .timeStamp(timeStamp)
                .size(size)
                .build();
        RVToolResourceManager.getInstance().onResourceFinish(resourceModel);
    }

    @Override
    public void shouldInterceptRequest(Page page, String url, String method, Map<String, String> headers, long timestamp) {
        if (!RVTools.hasRun()) {
            return;
        }
        // Start events are the only ones that record the HTTP method.
        RVResourceModel resourceModel = new RVResourceModel.Builder()
                .state("start")
                .pageUrl(page.getPageURI())
                .url(url)
                .timeStamp(timestamp)
                .method(method)
                .headers(headers)
                .build();
        RVToolResourceManager.getInstance().onResourceStart(resourceModel);
    }

    @Override
    public void onResourceResponse(Page page, String url, int status, Map<String, String> headers, long timestamp) {
        if (!RVTools.hasRun()) {
            return;
        }
        // Response events record the HTTP status code together with the response headers.
        RVResourceModel resourceModel = new RVResourceModel.Builder()
                .state("response")
                .pageUrl(page.getPageURI())
                .url(url)
                .timeStamp(timestamp)
                .statusCode(status)
                .headers(headers)
                .build();
        RVToolResourceManager.getInstance().onResourceResponse(resourceModel);
    }
}
