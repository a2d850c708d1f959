/*
 * Reads startup performance statistics from a page's web view and turns them into a T2 duration
 * for a PagePerformanceCallback. Registration proceeds only inside the wallet host. It reads the
 * app start time from the bound app's scene params and reaches the web view's
 * getStartupPerformanceStatistics by reflection, passing a ValueCallback. That callback parses the
 * semicolon-separated key:value string and derives the T2 end time from four fields. It then
 * reports end minus start, or calls onError when nothing usable results.
 */
package com.alibaba.ariver.tools.biz.performance;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.utils.RVToolsPlatformUtil;
import com.alibaba.ariver.tools.utils.RVToolsReflectUtils;

import java.util.HashMap;
import java.util.Map;

@Keep
public class RVToolsPerformanceHelper {

    private static final String LOG_TAG = "RVTools_RVToolsPerformanceHelper";

    private RVToolsPerformanceHelper() {

    }

    @NonNull
    private static Map<String, String> parseUCData(String ucData) {
        Map<String, String> parseResult = new HashMap<>();
        if (ucData == null) {
            return parseResult;
        }
        String[] ucDataItems = ucData.split(";");
        for (String item : ucDataItems) {
            if (!TextUtils.isEmpty(item)) {
                // split into key and value
                String[] kv = item.split(":");

                if (kv.length < 2) {
                    continue;
                }

                if (TextUtils.isEmpty(kv[0].trim())
                        || TextUtils.isEmpty(kv[1].trim())) {
                    continue;
                }
                parseResult.put(kv[0], kv[1]);
            }
        }
        return parseResult;
    }

    private static long calculateT2EndTimeFromUcData(Map<String, String> ucDataMap, long fallbackValue) {
        try {
            // A missing key makes parseLong receive null and throw, which lands in the catch and
            // returns fallbackValue.
            long contextCreateTimeInMills = Long.parseLong(ucDataMap.get("sc"));
            long realStartTimeInMills = Long.parseLong(ucDataMap.get("sr"));
            long jsAppServiceRenderTimeInMills = Long.parseLong(ucDataMap.get("e0"));
            long appLoadTimeInMills = Long.parseLong(ucDataMap.get("e5"));
            // End time is sr + e5 + (e0 - sc). Example: sc=100, sr=5000, e0=400, e5=200 gives 5000
            // + 200 + 300 = 5500.
            long t2EndTimeInMills = realStartTimeInMills + appLoadTimeInMills
                    + (jsAppServiceRenderTimeInMills - contextCreateTimeInMills);
            RVLogger.d(LOG_TAG, "t2EndTimeInMills= " + t2EndTimeInMills + "ms");
            return t2EndTimeInMills;
        } catch (Throwable throwable) {
            RVLogger.e(LOG_TAG, throwable);
        }
        return fallbackValue;
    }

    public static void registerPagePerformanceCallback(Page page, final PagePerformanceCallback performanceCallback) {
        // Returning here, and on the wallet check below, invokes neither callback method.
        if (page == null || performanceCallback == null) {
            RVLogger.d(LOG_TAG, "page or performanceCallback is null");
            return;
        }

        boolean isInWallet = RVToolsPlatformUtil.isInWallet();
        if (!isInWallet) {
            RVLogger.d(LOG_TAG, "isInWallet = false");
            return;
        }
        App app = RVProxy.get(RVToolsManager.class).getBindApp();
        long appStartTime = app.getSceneParams().getLong("nxAppStartTime");
        RVLogger.d(LOG_TAG, "appStartTime= " + appStartTime + "ms");
        final ValueCallback<String> valueCallback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // value is a ';'-separated list of key:value pairs
                Map<String, String> ucData = parseUCData(value);
                if (ucData.size() > 0) {
                    long t2EndTimeInMills = calculateT2EndTimeFromUcData(ucData, -1);
                    // Only the end time is checked for positivity. Example: end 5500 with start
                    // 5000 reports t2 = 500.
                    if (t2EndTimeInMills > 0) {
                        long t2 = t2EndTimeInMills - appStartTime;
                        RVLogger.d(LOG_TAG, "t2= " + t2 + "ms");
                        performanceCallback.onReceiveUcPerformanceData(page, t2, ucData);
                    } else {
                        RuntimeException runtimeException = new RuntimeException("t2 <= 0");
                        performanceCallback.onError(runtimeException);
                    }
                } else {
                    RuntimeException runtimeException = new RuntimeException("ucData.size() <= 0");
                    performanceCallback.onError(runtimeException);
                }
            }
        };
        // If the web view lookup or statistics call fails by reflection, onError is reported so
        // callers can release any pending state.
        try {
            // looked up by reflection on the page's web view
            Object apWebView = RVToolsReflectUtils.callMethod(page, "getWebView", null, null);
            RVToolsReflectUtils.callMethod(apWebView, "getStartupPerformanceStatistics",
                    new Class[]{ValueCallback.class}, new Object[]{valueCallback});
        } catch (Throwable throwable) {
            performanceCallback.onError(throwable);
            RVLogger.e(LOG_TAG, throwable);
        }
    }

    /**
     * Receives either the T2 value with the parsed raw map or an error explaining why none could
     * be derived.
     */
    public interface PagePerformanceCallback {
        void onReceiveUcPerformanceData(Page page, long t2, Map<String, String> originalDataMap);

        void onError(Throwable throwable);
    }

}
