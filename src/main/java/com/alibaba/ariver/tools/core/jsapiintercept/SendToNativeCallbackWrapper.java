/*
 * Wraps the callback for one native JSAPI call so RVTools can inspect, change, delay and report
 * its result before the original callback gets it. The constructor records the tool mode, page,
 * app and start times. onCallback runs a fresh interceptor chain, then either delivers at once or
 * posts delivery after the delay the chain chose. Delivery hands the result to the wrapped
 * callback; in offline mode it also records a local performance model, and otherwise it may report
 * the call or a JS error to the IDE.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.fetchjserror.RVToolsJsErrorInterceptor;
import com.alibaba.ariver.tools.core.HandlerManager;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.jsapimonitor.JsApiPerformanceModel;
import com.alibaba.ariver.tools.core.jsapimonitor.RVToolsJsApiMonitor;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.ariver.tools.utils.RVToolsCommonUtil;
import com.alibaba.fastjson.JSONObject;

@Keep
/*package*/ class SendToNativeCallbackWrapper implements SendToNativeCallback {
    private static final String LOG_TAG = "RVTools_CallbackWrapper";

    /**
     * Fixed at construction: offline mode records performance locally, while other modes may
     * report to the IDE.
     */
    private boolean mIsOfflineMode;
    private NativeCallContext mNativeCallContext;
    private SendToNativeCallback mDelegateCallback;
    private String mPagePath;
    private String mAppId;
    /**
     * Wall-clock start, sent as startCallTimestamp and used by the performance model.
     */
    private long mStartCallTimestamp;

    /**
     * Monotonic start and callback times; their difference is costTime and is not changed by
     * wall-clock adjustments.
     */
    private long mStartCallTime;
    private long mCallbackTime;

    SendToNativeCallbackWrapper(NativeCallContext context, SendToNativeCallback delegateCallback) {
        this.mNativeCallContext = context;
        this.mDelegateCallback = delegateCallback;

        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        mIsOfflineMode = rvToolsManager.getStartMode() == RVToolsStartMode.OFFLINE;
        mPagePath = rvToolsManager.getCurrentPageUrl();
        mAppId = rvToolsManager.getCurrentAppId();
        mStartCallTimestamp = System.currentTimeMillis();
        mStartCallTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCallback(JSONObject data, boolean keepCallback) {
        // Taken before the interceptors and any delay run, so costTime leaves them out. Example: a
        // start at 1000 ms, a callback at 1250 ms and a 3000 ms delay still report 250. With
        // keepCallback each later callback overwrites this value, so costTime is always measured
        // from construction.
        mCallbackTime = SystemClock.elapsedRealtime();
        // A new runner is made each time so flags from an earlier callback of a kept callback do
        // not carry into this one.
        InterceptorRunner interceptorRunner = InterceptorRunner.create();
        final JSONObject result = interceptorRunner.runInterceptors(mNativeCallContext, data);

        final boolean needCallbackDelay = interceptorRunner.needCallbackDelay();
        if (needCallbackDelay) {
            // The runnable delivers and reports together, so the IDE hears of the call only after
            // the delayed delivery.
            proceedJsApiCallbackDelay(new Runnable() {
                @Override
                public void run() {
                    RVLogger.d(LOG_TAG, "start execute delay for jsapi: " + mNativeCallContext.getName());
                    proceedJsApiCallback(mNativeCallContext, result, keepCallback);
                    notifyServerJsApiCallIfNeeded(mNativeCallContext, result, interceptorRunner);
                }
            }, interceptorRunner.getCallbackDelayTimeInMills());
        } else {
            proceedJsApiCallback(mNativeCallContext, result, keepCallback);
            notifyServerJsApiCallIfNeeded(mNativeCallContext, result, interceptorRunner);
        }
    }

    private void proceedJsApiCallbackDelay(final Runnable r, long delayTimeInMills) {
        // Posts the delayed work to the same kind of thread the callback arrived on: the UI thread
        // if on main, otherwise a worker thread.
        if (ExecutorUtils.isMainThread()) {
            HandlerManager.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RVLogger.d(LOG_TAG, "enable weak net test for on main thread");
                    r.run();
                }
            }, delayTimeInMills);
        } else {
            HandlerManager.getInstance().runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    RVLogger.d(LOG_TAG, "enable weak net test for on worker thread");
                    r.run();
                }
            }, delayTimeInMills);
        }
    }

    private void notifyServerJsApiCallIfNeeded(NativeCallContext callContext, JSONObject callResult, InterceptorRunner interceptorRunner) {
        if (mIsOfflineMode) {
            return;
        }
        // A JS error is reported as a worker error instead of a JSAPI call, so the security check
        // and header stripping below are skipped.
        if (interceptorRunner.containsJsError()) {
            //inject js error to RVToolClient
            notifyServerWorkerError(callContext);
            //return directly ,we ignore send js_api_call message
            return;
        }

        if (!RVToolsJsApiSecurityManager.getInstance().canNotifyIde(callContext)) {
            return;
        }

        String jsApiName = callContext.getName();
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // Read now rather than from mPagePath, so after a delay this is the page that is current
        // at report time.
        String pageUri = rvToolsManager.getCurrentPageUrl();
        // Both params and result are stripped, since either may carry request headers.
        JSONObject callParams = RVToolsJsApiSecurityManager.getInstance().removePrivateHeadersIfNeeded(jsApiName, callContext.getParams());
        JSONObject callResultTmp = RVToolsJsApiSecurityManager.getInstance().removePrivateHeadersIfNeeded(jsApiName, callResult);
        JSONObject result = new JSONObject();
        result.put("pageUrl", pageUri);
        result.put("jsApiName", jsApiName);
        result.put("callParams", callParams);
        result.put("callResult", callResultTmp);
        result.put("callMode", callContext.getCallMode());
        result.put("costTime", mCallbackTime - mStartCallTime);
        result.put("startCallTimestamp", mStartCallTimestamp);
        // These two keys are added only when their flags are set, so a plain call sends neither.
        if (interceptorRunner.needMockResult()) {
            result.put("hitJsApiMock", true);
        }
        if (interceptorRunner.needCallbackDelay()) {
            result.put("isDelayExecute", true);
        }

        rvToolsManager.dispatchOperationMessage(OperationRequest.obtain(MessageType.JSAPI_CALL,result));
    }

    private void proceedJsApiCallback(NativeCallContext context, JSONObject data, boolean keepCallback) {
        // The model is built before the delegate runs, from the result after interception.
        createPerformanceModelIfNeeded(context, data);
        mDelegateCallback.onCallback(data, keepCallback);
    }

    private void createPerformanceModelIfNeeded(NativeCallContext context, JSONObject data) {
        // Only offline mode and user calls get a model, the reverse of the IDE report, which
        // returns early in offline mode.
        if (!mIsOfflineMode) {
            return;
        } else if (!RVToolsJsApiSecurityManager.getInstance().isUserJsApiCall(context)) {
            return;
        }

        // callbackTime is the wall clock at delivery, so unlike costTime it includes any delay.
        JsApiPerformanceModel jsApiPerformanceModel =
                new JsApiPerformanceModel.Builder()
                        .appId(mAppId)
                        .callId(context.getId())
                        .jsApiName(context.getName())
                        .page(mPagePath).startCallTime(mStartCallTimestamp)
                        .callMode(context.getCallMode())
                        .callbackTime(System.currentTimeMillis())
                        .callParam(context.getParams())
                        .callResult(data).build();

        RVToolsJsApiMonitor.getInstance().monitorJsApiPerformance(mPagePath, jsApiPerformanceModel);
        RVLogger.d(LOG_TAG, jsApiPerformanceModel.toString());
    }

    private void notifyServerWorkerError(NativeCallContext nativeCallContext) {
        JSONObject errorInfo = RVToolsJsErrorInterceptor.formatJsError(nativeCallContext);
        // send js error to RvToolClient
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // The page path comes from the call's own node when that node is a Page, otherwise from
        // the page the manager holds as current.
        String pagePath = "";
        Node node = nativeCallContext.getNode();
        if (node instanceof Page) {
            Page pageNode = (Page) node;
            pagePath = RVToolsCommonUtil.getPageUrl(pageNode);
        }

        if (TextUtils.isEmpty(pagePath)) {
            Page currentPage = rvToolsManager.getCurrentPage();
            pagePath = RVToolsCommonUtil.getPageUrl(currentPage);
        }

        JSONObject param = new JSONObject();
        param.put("page", pagePath);
        param.put("jsErrorDetail", errorInfo);

        OperationRequest request = OperationRequest.obtain(MessageType.WORKER_ERROR,param);
        RVLogger.d(LOG_TAG, "js error info: " + request.toJSONString());
        rvToolsManager.dispatchOperationMessage(request);
    }
}
