/*
 * Serves the worker's importScripts call from JavaScript. Each string argument is either passed to
 * the worker's synchronous JSAPI handler, when it starts with the bridge prefix, or loaded through
 * the app's resource load extension point and run in the worker's appx JS context. Once the appx
 * worker script has been loaded it is skipped on later imports. The first run of that script marks
 * the worker as appx-loaded and stores how long it took. destroy drops the app, after which every
 * load returns null.
 */
package com.alibaba.ariver.v8worker;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.engine.common.worker.WorkerUtils;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.js.Arguments;
import com.alibaba.jsi.standard.js.JSCallback;
import com.alibaba.jsi.standard.js.JSString;
import com.alibaba.jsi.standard.js.JSValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImportScriptsCallback extends JSCallback {

    private static final String TAG = "ImportScriptsCallback";

    /**
     * Arguments starting with this prefix, compared case-insensitively, go to the JSAPI handler as
     * sync requests instead of being loaded as scripts.
     */
    public static final String KYLIN_BRIDGE = "https://alipay.kylinBridge";

    private V8Worker mWorker;
    private App mApp;

    public ImportScriptsCallback(App app, V8Worker worker) {
        mWorker = worker;
        mApp  = app;
    }

    @Override
    public JSValue onCallFunction(Arguments arguments) {
        RVLogger.d(TAG, "onCallFunction func: " + arguments.getFunctionName());
        // Release is checked after the pause wait, so a release that happens while paused still
        // ends the call before any script runs.
        mWorker.waitIfAppPaused();
        if (mWorker.isReleased()) {
            return null;
        }
        try {
            for (int i = 0; i < arguments.count(); i++) {
                // Every argument is cast to JSString. A non-string argument throws, the catch
                // below logs it, and the remaining arguments are not processed.
                JSString jsArg = (JSString) arguments.get(i);
                String url = jsArg.toString(arguments.getContext());
                if (url == null) {
                    continue;
                }
                url = url.trim();
                // Once the appx worker script has run, importing it again is ignored, so it never
                // executes twice.
                if (mWorker.isAppxLoaded() &&
                        WorkerUtils.startsWithIgnoreCase(url, mWorker.getAppxWorkerJsUrl())) {
                    continue;
                }
                // URLs longer than 200 characters are cut to 200 plus ".." in the log.
                RVLogger.d(TAG, "importScripts " + (url.length() > 200 ? url.substring(0, 200) + ".." : url) + " ? " + mWorker.getAppxWorkerJsUrl().equals(url));
                if (WorkerUtils.startsWithIgnoreCase(url, KYLIN_BRIDGE)) {
                    mWorker.getJsApiHandler().handleSyncJsapiRequest(url);
                } else {
                    handleResourceRequest(url, mWorker.getAppxJSContext());
                }
                jsArg.delete();
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "work load url form mainPageResourceResponse error! ", t);
        }
        // Always returns null to JavaScript, whether or not the imports succeeded.
        return null;
    }


    public void handleResourceRequest(String url, JSContext jsContext) {
        String js = loadResource(url);
        if (!TextUtils.isEmpty(js)) {
            RVLogger.d(TAG, " >>> js loaded " + url + ", " + js.length() + " bytes");
            long t1 = SystemClock.elapsedRealtime();
            mWorker.executeScript(js, url, jsContext);
            // Only the first run of the appx worker script sets the flag and records its run time
            // in milliseconds. For example, t1 = 1000 and a finish at 1250 store 250.
            if (!mWorker.mAppxLoaded && V8Utils.startsWithIgnoreCase(url, mWorker.getAppxWorkerJsUrl())) {
                mWorker.mAppxLoaded = true;
                mWorker.mAppxWorkerJsCost = SystemClock.elapsedRealtime() - t1;
            }
            RVLogger.d(TAG, " >>> js executed " + url);
        } else {
            RVLogger.d(TAG, " >>> load js failed :" + url);
        }
    }

    public String loadResource(String originUrl) {
        // After destroy, mApp is null, so every later load fails and handleResourceRequest only
        // logs it.
        if (mApp == null) {
            return null;
        }
        String url = originUrl;
        // relative url processing
        if (originUrl.startsWith("/") && mWorker.getWorkerId() != null) {
            url = mWorker.getWorkerId().replace("/index.worker.js", originUrl);
        }
        String jsContent;
        WebResourceResponse webResourceResponse = null;
        Resource resource = ExtensionPoint.as(ResourceLoadPoint.class)
                .node(mApp).create()
                .load(ResourceLoadContext.newBuilder().canUseFallback(true).originUrl(url).build());
        if (resource != null) {
            RVLogger.d(TAG, "shouldInterceptRequest got resource: " + resource);
            webResourceResponse = new WebResourceResponse(
                    resource.getMimeType(),
                    resource.getEncoding(),
                    resource.getStream());
            // Response headers can only be set from API 21 on. Only the body stream is read
            // afterwards, so the CORS header does not change the returned text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headers = new HashMap<>();
                String corsUrl = UrlUtils.getCORSUrl(mWorker.getWorkerId());
                headers.put("Access-Control-Allow-Origin", corsUrl);
                webResourceResponse.setResponseHeaders(headers);
            }
            jsContent = webResourceResponseToStr(webResourceResponse);
        } else {
            jsContent = null;
        }
        if (jsContent == null) {
            RVLogger.e(TAG, "loadResource h5ContentProvider.getContent return null");
        }
        // Null content logs both errors, while an empty string logs only this one. Both count as
        // failures for the caller.
        if (TextUtils.isEmpty(jsContent)) {
            RVLogger.e(TAG, "*** Failed to load: " + url);
        }
        return jsContent;
    }

    /**
     * Reads the whole stream in 1024-byte chunks and decodes it as UTF-8, whatever encoding the
     * resource declared. The stream is closed in finally, and any IOException yields null.
     */
    public static String webResourceResponseToStr(WebResourceResponse webResourceResponse) {
        try {
            InputStream inputStream = webResourceResponse.getData();
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                return outputStream.toString("UTF-8");
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            RVLogger.e(TAG, "webResourceResponseToStr close stream error", e);
            return null;
        }
    }

    /**
     * Only the app reference is cleared; the worker reference is kept.
     */
    public void destroy() {
        mApp = null;
    }
}
