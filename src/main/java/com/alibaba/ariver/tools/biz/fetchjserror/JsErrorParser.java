/*
 * Decides whether a JSAPI call carries a worker JavaScript error, and hands out its parameters.
 * containsJsError needs two things: the API name "remoteLog" in any letter case, and a non-empty
 * seedId starting with "H5_CUSTOM_ERROR". parseWorkerError only checks that seedId is non-empty.
 * It then wraps a clone of the call's params in a JsErrorParseResult for the caller to interpret.
 */
package com.alibaba.ariver.tools.biz.fetchjserror;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

@Keep
public class JsErrorParser {

    private static final String LOG_TAG = "RVTools_JsErrorParser";

    public static final String WORKER_JSERROR_JSAPI = "remoteLog";

    public static boolean containsJsError(NativeCallContext nativeCallContext) {
        String apiName = nativeCallContext.getName();
        // The && short-circuits, so seedId is only looked up for remoteLog calls; other APIs
        // return false at once.
        boolean containsJsError = WORKER_JSERROR_JSAPI.equalsIgnoreCase(apiName) &&
                JsErrorParser.containsWorkerJsError(nativeCallContext);
        if (containsJsError) {
            RVLogger.d(LOG_TAG, "containsJsError: " + nativeCallContext.getParams().toString());
        }
        return containsJsError;
    }

    // 通过seedId前缀判断是否为js error
    private static boolean containsWorkerJsError(NativeCallContext nativeCallContext) {
        String seedId = JSONUtils.getString(nativeCallContext.getParams(), "seedId");
        if (TextUtils.isEmpty(seedId)) {
            return false;
        }
        return seedId.startsWith("H5_CUSTOM_ERROR") || seedId.startsWith("H5_CUSTOM_ERROR_TINY");
    }

    public static JsErrorParseResult<JSONObject> parseWorkerError(NativeCallContext nativeCallContext) {
        JSONObject param = nativeCallContext.getParams();
        String seedId = JSONUtils.getString(param, "seedId");
        // This check is looser than containsJsError: any non-empty seedId counts as error info
        // here, whatever its prefix.
        if (TextUtils.isEmpty(seedId)) {
            return JsErrorParseResult.noErrorInfoFound();
        } else {
            // 具体的解析复制给外部去完成
            param = (JSONObject)param.clone();
            return JsErrorParseResult.foundErrorInfo(param);
        }
    }

}
