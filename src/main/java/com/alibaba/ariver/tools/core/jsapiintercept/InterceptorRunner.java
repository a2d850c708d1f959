/*
 * Runs a JSAPI callback result through a fixed chain of four interceptors (JS error, inject test,
 * mock, execute delay) and records which of them acted. runInterceptors walks the chain. It passes
 * each interceptor the result so far and ORs every interceptor's flag into a bitmask, which the
 * query methods read afterwards. Flags only accumulate, so one runner serves a single callback.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.fetchjserror.RVToolsJsErrorInterceptor;
import com.alibaba.ariver.tools.biz.injecttest.InjectTestInterceptor;
import com.alibaba.ariver.tools.biz.jsapiexecutedelay.JsApiExecuteDelayInterceptor;
import com.alibaba.ariver.tools.biz.jsapimock.JsApiMockInterceptor;
import com.alibaba.fastjson.JSONObject;

@Keep
class InterceptorRunner {

    private static final String LOG_TAG = "RVTools_InterceptorRunner";

    //renturn bitmap ,the bit=1 present true
    private int mFlags = 0;
    private long mCallbackDelayTimeInMills;
    /**
     * Head of the singly linked chain; the other interceptors are reached only through
     * getNextInterceptor.
     */
    private JsApiCallbackInterceptor mFirstInterceptor;

    InterceptorRunner() {
        mFirstInterceptor = new RVToolsJsErrorInterceptor();
        InjectTestInterceptor injectTestInterceptor = new InjectTestInterceptor();
        JsApiMockInterceptor jsApiMockInterceptor = new JsApiMockInterceptor();
        JsApiExecuteDelayInterceptor executeDelayInterceptor = new JsApiExecuteDelayInterceptor();
        // Links the chain in this order, which decides which interceptor sees the result first and
        // which one can stop the rest.
        mFirstInterceptor.setNextInterceptor(injectTestInterceptor);
        injectTestInterceptor.setNextInterceptor(jsApiMockInterceptor);
        jsApiMockInterceptor.setNextInterceptor(executeDelayInterceptor);
    }

    public static InterceptorRunner create() {
        return new InterceptorRunner();
    }

    JSONObject runInterceptors(NativeCallContext callContext, JSONObject realResult) {
        JsApiCallbackInterceptor currentInterceptor = mFirstInterceptor;
        JSONObject result = realResult;
        JSONObject lastNoNullResult = result;
        long startInterceptTime = SystemClock.elapsedRealtime();
        while (currentInterceptor != null) {
            // Keeps the latest non-null result so an interceptor that returns null cannot erase
            // it, and the next interceptor sees that fallback instead. If realResult itself is
            // null and no interceptor returns a value, null is returned.
            if (result != null) {
                lastNoNullResult = result;
            }
            result = currentInterceptor.interceptCallback(callContext, result);
            mFlags |= currentInterceptor.getFlag().getFlagInt();
            if (result == null) {
                result = lastNoNullResult;
            }
            if (currentInterceptor instanceof JsApiExecuteDelayInterceptor) {
                JsApiExecuteDelayInterceptor delayInterceptor = (JsApiExecuteDelayInterceptor) currentInterceptor;
                // Reads the accumulated mask, which already includes this interceptor's flag, so
                // the delay time is copied only once the delay bit is set.
                if (needCallbackDelay()) {
                    mCallbackDelayTimeInMills = delayInterceptor.getDelayTimeInMills();
                }
            }

            // An interceptor that claims the callback ends the walk, so later interceptors neither
            // run nor add their flags.
            if (currentInterceptor.canIntercept()) {
                RVLogger.d(LOG_TAG, "canIntercept=true , interceptor name= " + currentInterceptor.getClass().getName()
                        + ", jsapi name= " + callContext.getName());
                //interceptor jsapi callback
                break;
            }
            currentInterceptor = currentInterceptor.getNextInterceptor();
        }
        RVLogger.d(LOG_TAG, "runInterceptors cost " + (SystemClock.elapsedRealtime() - startInterceptTime) + "ms");
        return result;
    }

    boolean needCallbackDelay() {
        return (mFlags & InterceptFlag.HANDLE_BY_JSAPI_DELAY.getFlagInt()) > 0;
    }

    long getCallbackDelayTimeInMills() {
        return mCallbackDelayTimeInMills;
    }

    boolean needMockResult() {
        return (mFlags & InterceptFlag.HANDLE_BY_JSAPI_MOCK.getFlagInt()) > 0;
    }

    boolean containsJsError() {
        return (mFlags & InterceptFlag.HANDLE_BY_JS_ERROR.getFlagInt()) > 0;
    }

}
