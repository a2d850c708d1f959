package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

/**
 * Decides whether a JS API call is allowed weak-network handling, and DEFAULT is the built-in
 * rule.
 */
public interface RVToolsWeakNetPermissionChecker {
    public boolean hasWeakNetPermission(NativeCallContext nativeCallContext);

    public static RVToolsWeakNetPermissionChecker DEFAULT = new RVToolsWeakNetPermissionChecker() {
        @Override
        public boolean hasWeakNetPermission(NativeCallContext nativeCallContext) {
            String jsApiName = nativeCallContext.getName();
            JSONObject param = nativeCallContext.getParams();
            // A call with no name or no params is refused before the name is checked.
            if (TextUtils.isEmpty(jsApiName) || null == param) {
                return false;
            }
            boolean httpJsApi = "httpRequest".equalsIgnoreCase(jsApiName) || "request".equalsIgnoreCase(jsApiName);
            boolean mtopJsApi = "sendMtop".equalsIgnoreCase(jsApiName) || "mtop".equalsIgnoreCase(jsApiName);
            boolean rpcJsApi = "rpc".equalsIgnoreCase(jsApiName);
            // Only the HTTP, mtop and rpc API names are allowed, compared ignoring case.
            return httpJsApi || mtopJsApi || rpcJsApi;
        }
    };
}
