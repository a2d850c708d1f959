/*
 * Marks JSAPI callbacks that carry a worker JS error, and turns such a call into an error payload.
 * When JsErrorParser detects an error, interceptCallback sets the base class's intercept state and
 * the HANDLE_BY_JS_ERROR flag. formatJsError builds {"error": ...} from the params' "param3"
 * entry.
 */
package com.alibaba.ariver.tools.biz.fetchjserror;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.jsapiintercept.InterceptFlag;
import com.alibaba.ariver.tools.core.jsapiintercept.JsApiCallbackInterceptorBase;
import com.alibaba.fastjson.JSONObject;

/**
 * java script错误拦截器
 */
@Keep
public class RVToolsJsErrorInterceptor extends JsApiCallbackInterceptorBase {

    private static final String LOG_TAG = "RVTools_RVToolsJsErrorInterceptor";

    @Override
    public JSONObject interceptCallback(NativeCallContext nativeCallContext, JSONObject realExecuteResult) {
        if (JsErrorParser.containsJsError(nativeCallContext)) {
            setCanIntercept(true);
            // 标记该jsapi回调由js error处理
            setFlag(InterceptFlag.HANDLE_BY_JS_ERROR);
        }
        // Null is returned whether or not an error was found; the flag set above is what records
        // the outcome.
        return null;
    }

    public static JSONObject formatJsError(NativeCallContext nativeCallContext) {
        JsErrorParseResult<JSONObject> result = JsErrorParser.parseWorkerError(nativeCallContext);
        // A call with no seedId yields an empty object, not one holding an empty "error".
        if (!result.containsErrorInfo) {
            return new JSONObject();
        }
        RVLogger.d(LOG_TAG, "js error: " + result.errorInfo.toString());
        String param3 = result.errorInfo.getString("param3"); // 获取错误栈可能为null,需要自己做空判断
        String jsError;
        // Both a null and an empty param3 become "", so "error" always holds a string.
        if (!TextUtils.isEmpty(param3)) {
            jsError = param3;
        } else {
            jsError = "";
        }
        JSONObject data = new JSONObject();
        data.put("error", jsError);
        return data;
    }
}
