/*
 * Returns a mocked result in place of a JSAPI's real callback result when JsApiMockManager has a
 * mock for the current page. Each call asks the manager for a decision. On a hit it sets
 * HANDLE_BY_JSAPI_MOCK and returns the configured JSON instead.
 */
package com.alibaba.ariver.tools.biz.jsapimock;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.jsapiintercept.InterceptFlag;
import com.alibaba.ariver.tools.core.jsapiintercept.JsApiCallbackInterceptorBase;
import com.alibaba.fastjson.JSONObject;

@Keep
public class JsApiMockInterceptor extends JsApiCallbackInterceptorBase {
    @Override
    public JSONObject interceptCallback(NativeCallContext callContext, JSONObject realExecuteResult) {
        JsApiMockResult mockJsApiResult = JsApiMockManager.getInstance().needMockJsApiResult(callContext);
        if (mockJsApiResult.needMockJsApiResult) {
            // The flag records that the returned value came from a mock rather than the real
            // execution.
            setFlag(InterceptFlag.HANDLE_BY_JSAPI_MOCK);
            RVLogger.d(getLogTag(), "need mock for jsapi: " + callContext.getName() +
                ", mock result= " + mockJsApiResult.jsApiMockResult);
            return mockJsApiResult.jsApiMockResult;
        }
        // With no matching mock, the real execution result passes through unchanged.
        return realExecuteResult;
    }
}
