/*
 * Receives a page's resource-timing report from the render side through the rvToolsFetchResource
 * bridge action and forwards it to the tools server. Entries that are not JSON objects, have no
 * URL, or belong to the framework or the app's own entry files are dropped. If any remain, they
 * are sent as a RESOURCE operation request keyed by the hash part of the page URL. Nothing is sent
 * while the tools are not running, outside network mode, or when the report carries an error flag.
 */
package com.alibaba.ariver.tools.extension;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

@Keep
public class RVToolsResourceExtension implements BridgeExtension {

    private static final String LOG_TAG = "RVTools_RVToolsResourceExtension";

    /**
     * Bridge action bound to the calling page; bizData is the request JSON and is read for pageUrl
     * and a performanceResourceTiming array. Any exception while filtering or sending is caught
     * and logged.
     */
    @ActionFilter
    public void rvToolsFetchResource(@BindingNode(Page.class) Page page,
                                     @BindingRequest JSONObject bizData) {
        RVLogger.d(LOG_TAG, bizData.toJSONString());
        if (!RVTools.hasRun()) {
            RVLogger.d(LOG_TAG, "tools not run");
            return;
        }
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        if (!toolsManager.getContext().isNetWorkMode()) {
            RVLogger.d(LOG_TAG, "offline mode, not upload");
            return;
        }

        // Only an explicit true error value stops the upload; a missing key or false lets it
        // continue.
        boolean isError = bizData.containsKey("error") && bizData.getBooleanValue("error");
        if (isError) {
            RVLogger.d(LOG_TAG, "found error: " + bizData.toString());
            return;
        }

        try {
            String pageUrl = bizData.getString("pageUrl");
            // The page key is the hash part of pageUrl as returned by UrlUtils.getHash.
            pageUrl = UrlUtils.getHash(pageUrl);
            JSONArray resources = bizData.getJSONArray("performanceResourceTiming");

            RVLogger.d(LOG_TAG, "pageUrl: " + pageUrl + ", render resource count: " + resources.size());
            // Removes entries through the iterator so they can be dropped mid-loop without
            // breaking iteration, and the same array object is the one sent afterwards.
            Iterator<Object> iterator = resources.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                RVLogger.d(LOG_TAG, "resource item: " + item.toString());
                if (!(item instanceof JSONObject)) {
                    iterator.remove();
                    continue;
                }
                JSONObject res = (JSONObject) item;
                if (isAppxResource(res)) {
                    iterator.remove();
                }
            }

            // If every entry was filtered out, nothing is dispatched.
            if (resources.size() <= 0) {
                RVLogger.d(LOG_TAG, "performanceResourceTiming size <= 0");
                return;
            }

            // The incoming request object is replaced by a payload whose only entry maps the page
            // key to the filtered array.
            bizData = new JSONObject();
            bizData.put(pageUrl, resources);
            OperationRequest request = OperationRequest.obtain(MessageType.RESOURCE, bizData);
            RVLogger.d(LOG_TAG, "resource request: " + request.toJSONString());
            toolsManager.dispatchOperationMessage(request);
        } catch (Throwable t) {
            RVLogger.e(LOG_TAG, t);
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    /**
     * Returns true for entries to drop: an empty url, a url starting with the framework prefix, or
     * a host starting with the current app id whose url ends in index.html, index.js or
     * favicon.ico. For example, a url on such a host ending in index.js is dropped, while one
     * ending in app.js is kept.
     */
    private boolean isAppxResource(JSONObject item) {
        String url = item.getString("url");
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (url.startsWith("https://appx/af-appx")) {
            return true;
        }

        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        String appId = manager.getCurrentAppId();
        String host = RVToolsCommonUtil.getHost(url);
        if (host.startsWith(appId)
                && (url.endsWith("index.html")
                || url.endsWith("index.js")
                || url.endsWith("favicon.ico"))) {
            return true;
        }
        return false;
    }
}
