/*
 * Starts a T2 measurement for the current page unless one is already pending or finished for that
 * page URL. A per-URL state map marks a page uploading before registration and uploaded once data
 * arrives. On error it stores null so a later call retries. resetReportT2Status clears every
 * state.
 */
package com.alibaba.ariver.tools.biz.performance;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RVToolsPerformanceManager {

    private final static int STATE_INIT = 0;
    private final static int STATE_UPLOADING = 1;
    private final static int STATE_UPLOADED = 2;
    private static RVToolsPerformanceManager mInstance;
    /**
     * Synchronized because callbacks may update states outside the thread that calls
     * reportT2IfNeeded.
     */
    private Map<String, Integer> mPageStateMap = Collections.synchronizedMap(new HashMap<String, Integer>());


    public static RVToolsPerformanceManager getInstance() {
        if (mInstance == null) {
            mInstance = new RVToolsPerformanceManager();
        }
        return mInstance;
    }

    public void reportT2IfNeeded() {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        Page page = rvToolsManager.getCurrentPage();
        final String pageUrl = RVToolsCommonUtil.getPageUrl(page);
        Integer pageState = mPageStateMap.get(pageUrl);
        // Any recorded state, uploading or uploaded, blocks a second registration for the same
        // URL.
        if (pageState != null) {
            return;
        }
        // Marked before registering so a call made while the callback is pending does not register
        // again. If registration returns early without calling back, the URL stays marked until
        // reset.
        mPageStateMap.put(pageUrl, STATE_UPLOADING);
        RVToolsPerformanceHelper.registerPagePerformanceCallback(page, new RVToolsPerformance() {
            @Override
            public void onReceiveUcPerformanceData(Page page, long t2, Map<String, String> originalDataMap) {
                super.onReceiveUcPerformanceData(page, t2, originalDataMap);
                mPageStateMap.put(pageUrl, STATE_UPLOADED);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // HashMap accepts null values, so get then returns null and the next
                // reportT2IfNeeded retries this URL.
                mPageStateMap.put(pageUrl, null);
            }
        });
    }

    public void resetReportT2Status() {
        mPageStateMap.clear();
    }
}
