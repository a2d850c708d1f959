/*
 * Helps send RPC requests to a gateway. rpcCall fills in a default gateway URL when none is given
 * and adds the page URL header for open RPC calls. It converts the headers and the timeout into an
 * RVRpcConfig and sends the request through the proxied RVRpcProxy, using the page, or the app
 * when there is no page, as context. getAppKey separately finds an app key for a gateway URL by
 * matching it against a regex-to-key map from configuration.
 */
package com.alibaba.ariver.jsapi.rpc;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcConfig;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcResponse;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.PatternUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class RVRpcCallHelper {

    public static final String TAG = "RVRpcCallHelper";
    /**
     * Gateway-URL-regex to app-key map that getAppKey uses when the configured value comes back
     * empty.
     */
    private static final String DEFAULT_RPC_APPKEYCONFIG = "{\"http(s?):\\\\/\\\\/bkmobilegw(.*)\\\\/mgw\\\\.htm\":\"APP_KEY_PLACEHOLDER\"}";

    /**
     * Convenience form that sends a JSON-typed POST request with request sign type -1. It returns
     * only the payload of the response.
     */
    public static Object rpcCall(boolean openRpc, String operation, String request, String gwUrl, boolean compress,
                                 JSONObject headers, String appKey, boolean retryAble, App app, Page page, int timeout, String region) throws ExecutionException, InterruptedException, RuntimeException {
        RVRpcResponse response = rpcCall(openRpc, operation, request, gwUrl, compress, headers, appKey, retryAble, app, page, timeout, "json", false, -1, region);
        return response.getResponse();
    }

    public static RVRpcResponse rpcCall(boolean openRpc, String operation, Object request, String gwUrl, boolean compress,
                                        JSONObject headers, String appKey, boolean retryAble, App app, Page page, int timeout, String type, boolean requestUseGet,
                                        int requestSignType, String region)
            throws ExecutionException, InterruptedException, RuntimeException {
        RVLogger.d(TAG, "rpcCall, type " + type);
        boolean usePBFormat = isPbFormat(type);

        // A null or empty gateway URL is replaced with the built-in default gateway.
        if (TextUtils.isEmpty(gwUrl)) {
            gwUrl = "https://mobilegw.alipay.com/mgw.htm";
        }
        RVLogger.debug(TAG, "set rpc url " + gwUrl);
        // The header is added to the caller's object before getHeaders copies it, so it ends up in
        // the request; the caller's JSONObject is changed as well.
        if (openRpc && headers != null && page != null) {
            headers.put("OPEN_RPC_REQUEST_URL", page.getPageURI());
        }

        RVRpcConfig rvRpcConfig = new RVRpcConfig.Builder()
                .gwUrl(gwUrl)
                .compress(compress)
                .getMethod(requestUseGet)
                .allowRetry(retryAble)
                .timeout(timeout * 1000L)
                .appKey(appKey)
                .region(region)
                .requestHeader(getHeaders(headers))
                .build();

        // The response is returned as is, and any ExecutionException or InterruptedException from
        // the proxy reaches the caller.
        return RVProxy.get(RVRpcProxy.class).sendSimpleRpc(page == null ? app : page, usePBFormat, operation, rvRpcConfig, request, null);
    }

    /**
     * Copies the JSON headers into a new mutable map; null or empty input gives an empty map,
     * never null.
     */
    private static Map<String, String> getHeaders(JSONObject headers) {
        Map<String, String> extHeaders;
        if (headers != null && !headers.isEmpty()) {
            extHeaders = new HashMap<String, String>();
            Set<Map.Entry<String, Object>> headerSet = headers.entrySet();
            for (Map.Entry<String, Object> header : headerSet) {
                String name = header.getKey();
                // Every header value must be a String or null; any other type throws
                // ClassCastException.
                String value = (String) header.getValue();
                extHeaders.put(name, value);
            }
        } else {
            extHeaders = new HashMap<String, String>();
        }
        return extHeaders;
    }

    /**
     * Only the exact lowercase "pb" selects protobuf; null or any other value means JSON.
     */
    public static boolean isPbFormat(String type) {
        return "pb".equals(type);
    }

    /**
     * Returns the value of the first configured regex that matches gwUrl. The result is an empty
     * string if gwUrl is empty, the config does not parse, or no regex matches.
     */
    public static String getAppKey(String gwUrl) {
        String appKey = "";
        if (!TextUtils.isEmpty(gwUrl)) {
            String appKeyBackupConfig = "{\"http(s?):\\\\/\\\\/mobilegw\\\\.shulidata\\\\.com\\\\/mgw\\\\.htm\": \"SDK_APP_KEY_PLACEHOLDER\",\"http(s?):\\\\/\\\\/bkmobilegw(.*)\\\\/mgw\\\\.htm\": \"APP_KEY_PLACEHOLDER\"}";
            //从配置中获取gwUrl与appKey的对应关系
            String appKeyConfig = RVProxy.get(RVConfigService.class).getConfig("h5_rpcAppKeyConfig_android", appKeyBackupConfig);
            // An empty config value falls back to the class default map instead of the backup
            // passed to getConfig.
            if (TextUtils.isEmpty(appKeyConfig)) {
                appKeyConfig = DEFAULT_RPC_APPKEYCONFIG;
            }
            JSONObject appKeyJson = JSONUtils.parseObject(appKeyConfig);
            if (appKeyJson != null) {
                Set<String> keySet = appKeyJson.keySet();
                for (String key : keySet) {
                    // Keys are tried in the key set's iteration order, and the loop stops at the
                    // first match.
                    if (PatternUtils.matchRegex(key, gwUrl)) {
                        RVLogger.d(TAG, "getAppKey match key " + key);
                        appKey = appKeyJson.getString(key);
                        break;
                    }
                }
            }
        }
        return appKey;
    }
}
