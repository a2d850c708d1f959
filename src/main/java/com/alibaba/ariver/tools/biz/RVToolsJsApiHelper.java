/*
 * Static helpers that inspect a NativeCallContext. They test its source and name against fixed
 * strings. They also build a key for a call: for network-style calls they append the request url,
 * mtop apiName or rpc operationType, so different targets of one api get separate keys.
 */
package com.alibaba.ariver.tools.biz;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

/**
 * rvtools JsApi帮助类
 *
 */
public class RVToolsJsApiHelper {
    private RVToolsJsApiHelper() {}


    public static boolean callFromWorker(NativeCallContext callContext) {
        String source = callContext.getSource();
        return "fromWorker".equals(source);
    }


    /**
     * 是postMessage方法
     * @param callContext
     * @return
     */
    public static boolean isPostMessage(NativeCallContext callContext) {
        return "postMessage".equals(callContext.getName());
    }

    /**
     * 生成唯一的JsApi name
     * @param callContext
     * @return 网络类JsApi返回 name + "_" + url，否则返回原name
     */
    public static String generateUniqueJsApiName(NativeCallContext callContext) {
        String jsApiName = callContext.getName();
        JSONObject callParam = callContext.getParams();
        String url = parseUrlIfIsNetWorkJsApi(jsApiName, callParam);
        // An empty or missing parameter value also leaves the name unchanged.
        if (!TextUtils.isEmpty(url)) {
            jsApiName = jsApiName + "_" + url;
        }
        return jsApiName;
    }

    /**
     * 是兼容httpRequest 和 request方法
     * @param callContext
     * @return
     */
    public static boolean isHttpJsApi(NativeCallContext callContext) {
        String jsApiName = callContext.getName();
        return "httpRequest".equalsIgnoreCase(jsApiName) ||
            "request".equalsIgnoreCase(jsApiName);
    }

    /**
     * 解析http请求的网址
     * @param jsApiName JSAPI name
     * @param callParam  代方法调用参数
     * @return
     */
    public static String parseUrlIfIsNetWorkJsApi(String jsApiName, JSONObject callParam) {
        String url = null;

        // Names are compared ignoring case, so HttpRequest matches too. callParam is read only
        // when one of these names matches.
        boolean isHttpRequest = "httpRequest".equalsIgnoreCase(jsApiName) ||
            "request".equalsIgnoreCase(jsApiName);
        boolean isMtop = "sendMtop".equalsIgnoreCase(jsApiName) ||
            "mtop".equalsIgnoreCase(jsApiName);
        boolean isRpc = "rpc".equalsIgnoreCase(jsApiName);

        if (isHttpRequest) {
            url = callParam.getString("url");
        } else if (isMtop) {
            url = callParam.getString("apiName");
        } else if (isRpc) {
            url = callParam.getString("operationType");
        }
        return url;
    }

}
