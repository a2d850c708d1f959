/*
 * Forwards blank-screen detection results to the debugging tools server. When a blank screen is
 * reported, it wraps the page URL and the detection details into a BLANK_SCREEN operation request
 * and dispatches it through RVToolsManager. The static helpers switch detection on or off by
 * adding or removing a start parameter on the app.
 */
package com.alibaba.ariver.tools.extension;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.error.BlankScreenPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.RVTools;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;
import com.alibaba.fastjson.JSONObject;

@Keep
public class RVToolsBlankScreenExtension implements BlankScreenPoint {
    private static final String LOG_TAG = "RVTools_RVToolsBlankScreenExtension";


    /**
     * Stores the flag as the string YES in the app's start params; disableBlankScreenDetect
     * removes the same key.
     */
    public static void enableBlankScreenDetect(App app) {
        app.getStartParams().putString("RVToolsDispatchBlankScreenEvent", "YES");
    }

    public static void disableBlankScreenDetect(App app) {
        app.getStartParams().remove("RVToolsDispatchBlankScreenEvent");
    }

    @Override
    public void onBlankScreen(Page page, JSONObject blankInfo) {
        if (!RVTools.hasRun()) {
            RVLogger.d(LOG_TAG, "tools not run");
            return;
        }
        // Null or empty details are ignored, and below, nothing is sent unless the tools context
        // is in network mode.
        if (blankInfo == null || blankInfo.isEmpty()) {
            RVLogger.d(LOG_TAG, "empty extra info");
            return;
        }
        RVLogger.d(LOG_TAG, "extraInfo" + blankInfo.toString());
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        if (!toolsManager.getContext().isNetWorkMode()) {
            RVLogger.d(LOG_TAG, "offline mode, not upload");
            return;
        }

        // The payload has two keys: page holds the page URL and blankScreenDetail holds the
        // received info as passed in.
        JSONObject bizData = new JSONObject();
        bizData.put("page", RVToolsCommonUtil.getPageUrl(page));
        bizData.put("blankScreenDetail", blankInfo);
        OperationRequest request = OperationRequest.obtain(MessageType.BLANK_SCREEN, bizData);
        RVLogger.d(LOG_TAG, "blank screen msg: " + request.toJSONString());
        toolsManager.dispatchOperationMessage(request);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
