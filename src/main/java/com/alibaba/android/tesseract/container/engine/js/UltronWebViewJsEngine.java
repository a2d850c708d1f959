package com.alibaba.android.tesseract.container.engine.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.tesseract.core.utils.LogUtils;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JS engine of a script page (the template parser's): it loads the scripts of the page
 * (file:///android_asset/... or http(s)) and calls the page's functions with string arguments.
 * The scripts run on Rhino, interpreted as on Android, on the engine's own thread, one call after
 * another; a call's result comes back on the main thread as the JSON text of the function's
 * return value (null when it returns nothing or fails), as a WebView's evaluation gives it.
 */
public class UltronWebViewJsEngine {
    private static final String TAG = "UltronWebViewJsEngine";
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL);

    public interface JSCallback {
        void onResult(Object result);
    }

    private final Context mContext;
    private final ExecutorService mThread = newWorker();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Scriptable mScope;

    public UltronWebViewJsEngine(Context context) {
        mContext = context;
    }

    /** Loads the page's scripts; calls made after this run once they are loaded. */
    public void initJSEngine(final String url) {
        mThread.execute(() -> {
            org.mozilla.javascript.Context cx = enter();
            try {
                mScope = cx.initStandardObjects();
                Matcher scripts = SCRIPT.matcher(read(url));
                while (scripts.find()) {
                    cx.evaluateString(mScope, scripts.group(1), url, 1, null);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "page not loaded: " + url, String.valueOf(e));
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        });
    }

    public void callJSMethod(final String method, final List<String> args, final JSCallback callback) {
        final List<String> arguments = args == null ? new ArrayList<String>() : new ArrayList<>(args);
        mThread.execute(() -> {
            Object result = null;
            org.mozilla.javascript.Context cx = enter();
            try {
                Object function = mScope == null ? null : mScope.get(method, mScope);
                if (function instanceof Function) {
                    Object value = ((Function) function).call(cx, mScope, mScope, arguments.toArray());
                    if (value != null && !(value instanceof Undefined)) {
                        result = NativeJSON.stringify(cx, mScope, value, null, null);
                    }
                } else {
                    LogUtils.e(TAG, "no function " + method);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, method + " failed", String.valueOf(e));
            } finally {
                org.mozilla.javascript.Context.exit();
            }
            if (callback != null) {
                final Object value = result;
                mMainHandler.post(() -> callback.onResult(value));
            }
        });
    }

    private static ExecutorService newWorker() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    private static org.mozilla.javascript.Context enter() {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    private String read(String url) throws Exception {
        InputStream in = url.startsWith(ASSET_PREFIX)
                ? mContext.getAssets().open(url.substring(ASSET_PREFIX.length()))
                : new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
