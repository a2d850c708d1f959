/*
 * Callback interceptor that replaces the real result of an HTTP JSAPI call with a simulated error
 * while RVToolsInjectTestManager has an active inject test. If the manager produces a result, the
 * interceptor sets its flag, reports the finished case to the server and returns the injected
 * JSON. Otherwise the real result passes through unchanged.
 */
package com.alibaba.ariver.tools.biz.injecttest;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.jsapiintercept.InterceptFlag;
import com.alibaba.ariver.tools.core.jsapiintercept.JsApiCallbackInterceptorBase;
import com.alibaba.fastjson.JSONObject;

/**
 * 测试注入时使用的参数拦截器
 */
@Keep
public class InjectTestInterceptor extends JsApiCallbackInterceptorBase {

    @Override
    public JSONObject interceptCallback(NativeCallContext nativeCallContext, JSONObject realExecuteResult) {
        if (RVToolsInjectTestManager.getInstance().needDoHttpInjectTest(nativeCallContext)) {
            HttpInjectTestResult injectResult = RVToolsInjectTestManager.getInstance().injectHttpError(nativeCallContext);
            // A null result comes back when the current case number has no matching error. In that
            // case nothing is flagged and realExecuteResult is returned as is.
            if (injectResult != null){
                setCanIntercept(true);
                // 标记该jsapi回调由注入测试处理，返回注入的结果
                setFlag(InterceptFlag.HANDLE_BY_INJECT_TEST);
                RVLogger.e(getLogTag(), "inject test for jsapi: " + nativeCallContext.getName());
                RVToolsInjectTestManager.getInstance().notifyServerInjectTestFinished(injectResult);
                return injectResult.getInjectResult();
            } else {
                RVLogger.e(getLogTag(), "injectResult=null");
            }
        }
        return realExecuteResult;
    }
}
