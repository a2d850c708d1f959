/*
 * Uploads a page's T2 load time to the connected debugging server when performance data arrives.
 * Outside network mode it does nothing. Otherwise it subtracts the tools' own init cost read from
 * the start params and pairs the value with the page URL in a T2 OperationRequest. The request is
 * sent straight over the WebSocket on the calling thread or handed to the manager's dispatch, as
 * chosen through setSendMsgInCurrentThread.
 */
package com.alibaba.ariver.tools.biz.performance;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

@Keep
public class RVToolsPerformance implements RVToolsPerformanceHelper.PagePerformanceCallback {
    private static final String LOG_TAG = "RVTools_RVToolsPerformance";

    private boolean mSendMsgInCurrentThread = false;

    /**
     * Returns this so the flag can be set while constructing the callback.
     */
    RVToolsPerformance setSendMsgInCurrentThread(boolean sendMsgInCurrentThread) {
        mSendMsgInCurrentThread = sendMsgInCurrentThread;
        return this;
    }

    @Override
    public void onReceiveUcPerformanceData(Page page, long t2, Map<String, String> originalDataMap) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        if (!rvToolsManager.getContext().isNetWorkMode()) {
            RVLogger.d(LOG_TAG, "offline mode, not upload");
            return;
        }
        String pageUrl = RVToolsCommonUtil.getPageUrl(page);
        long toolsInitCostTime = getToolsInitCostTime(rvToolsManager, -1);
        JSONObject data = new JSONObject();
        // Example: t2 1500 with init cost 300 sends 1200. A missing cost yields the -1 fallback,
        // and zero or negative costs send t2 unchanged.
        data.put("t2", toolsInitCostTime > 0 ? t2 - toolsInitCostTime : t2);
        data.put("pageUrl", pageUrl);
        OperationRequest operationRequest = OperationRequest.obtain(MessageType.T2, data);
        if (mSendMsgInCurrentThread) {
            WebSocketWrapper webSocketWrapper = rvToolsManager.getWebSocketWrapper();
            try {
                RVLogger.d(LOG_TAG, "send msg in current thread");
                String finalMsg = operationRequest.toJSONString();
                webSocketWrapper.sendMessage(finalMsg);
            } catch (Throwable throwable) {
                RVLogger.e(LOG_TAG, "send msg in current thread, but found error", throwable);
            }
        } else {
            rvToolsManager.dispatchOperationMessage(operationRequest);
        }
    }

    /**
     * Intentionally empty, so subclasses may call super.onError without side effects.
     */
    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * Any failure while reading the start bundle, including a null link in the chain, returns
     * fallbackValue.
     */
    private long getToolsInitCostTime(RVToolsManager rvToolsManager, long fallbackValue) {
        try {
            return rvToolsManager.getContext().getStartClientBundle().startParams.
                    getLong("RVToolsInitCostTime", fallbackValue);
        } catch (Throwable throwable) {
            RVLogger.e(LOG_TAG, "getToolsInitCostTime found exception" , throwable);
            return fallbackValue;
        }
    }
}
