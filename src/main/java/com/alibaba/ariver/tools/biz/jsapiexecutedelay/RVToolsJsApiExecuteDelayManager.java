/*
 * Process-wide singleton that stores JS API delay configs per app and per page and answers delay
 * lookups for the current app and page. Configs arrive either from a WebSocket message, when tools
 * run in NETWORK mode and init registered the handler, or through parseConfigFromAssistant. Either
 * way, the app's whole page map is replaced. findJsApiExecuteDelayConfig checks role permission,
 * then finds the current app and exact page url, and delegates to that page's
 * JsApiExecuteDelayConfig. unInit drops only the current app's entry.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.ResponseHandler;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.message.BaseResponse;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class RVToolsJsApiExecuteDelayManager {

    static final String LOG_TAG = "RVTools_DelayManager";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RVToolsJsApiExecuteDelayManager sInstance;

    /**
     * appId to page url to config; each inner map is filled before it is put here and is not
     * modified afterwards.
     */
    private final Map<String, Map<String, JsApiExecuteDelayConfig>> mJsApiExecuteDelayConfigMap = new ConcurrentHashMap<>();

    private RVToolsJsApiExecuteDelayManager() {
    }

    public static RVToolsJsApiExecuteDelayManager getInstance() {
        if (null == sInstance) {
            synchronized (RVToolsJsApiExecuteDelayManager.class) {
                if (null == sInstance) {
                    sInstance = new RVToolsJsApiExecuteDelayManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode startMode = rvToolsManager.getStartMode();
        // Only NETWORK start mode listens for delay configs from the socket; other modes rely on
        // parseConfigFromAssistant.
        if (startMode == RVToolsStartMode.NETWORK) {
            WebSocketWrapper webSocketWrapper = rvToolsManager.getWebSocketWrapper();
            webSocketWrapper.registerResponseHandler(MessageType.JSAPI_EXECUTE_DELAY_CONFIG, new ResponseHandler() {
                @Override
                public void onWebSocketResponse(WebSocketWrapper webSocketWrapper, String message) {
                    BaseResponse response = BaseResponse.parseFromMessage(message);
                    parseJsApiExecuteDelayConfig(response);
                }

                @Override
                public void onWebSocketClose() {
                }

                @Override
                public boolean needKeep() {
                    return true;
                }
            });
        }
    }

    public void unInit() {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        String appId = rvToolsManager.getCurrentAppId();
        // Only the app that is current at call time is cleared; configs for other apps stay.
        mJsApiExecuteDelayConfigMap.remove(appId);
    }

    public JsApiDelayResult findJsApiExecuteDelayConfig(NativeCallContext callContext) {
        // Cheap exit before the permission and manager lookups when no config is stored at all.
        if (mJsApiExecuteDelayConfigMap.size() <= 0) {
            return JsApiDelayResult.notDelay();
        }

        // Permission is checked before the app is looked up, so restricted roles never reach a
        // config for non-network APIs.
        if(!hasPermission(callContext)){
            RVLogger.d(LOG_TAG, "has no permission, for jsApi: " + callContext.getName());
            return JsApiDelayResult.notDelay();
        }

        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        String appId = rvToolsManager.getCurrentAppId();
        if (!mJsApiExecuteDelayConfigMap.containsKey(appId)) {
            return JsApiDelayResult.notDelay();
        }
        String pageUrl = rvToolsManager.getCurrentPageUrl();
        Map<String, JsApiExecuteDelayConfig> appJsApiDelayConfig = mJsApiExecuteDelayConfigMap.get(appId);
        if (null == appJsApiDelayConfig) {
            return JsApiDelayResult.notDelay();
        }
        // The current page url must equal a stored page key exactly; no pattern matching happens
        // at this level.
        if (!appJsApiDelayConfig.containsKey(pageUrl)) {
            RVLogger.d(LOG_TAG, "no config found for page= " + pageUrl);
            return JsApiDelayResult.notDelay();
        } else {
            JsApiExecuteDelayConfig config = appJsApiDelayConfig.get(pageUrl);
            if (null == config) {
                return JsApiDelayResult.notDelay();
            }
            return config.findJsApiExecuteDelayConfig(callContext);
        }
    }

    public void parseConfigFromAssistant(JSONObject config) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        String appId = rvToolsManager.getCurrentAppId();
        String pageUrl = rvToolsManager.getCurrentPageUrl();

        // The config's own pageUrl is ignored here; it is stored under the current page instead.
        JsApiExecuteDelayConfig jsApiExecuteDelayConfig = new JsApiExecuteDelayConfig(config);
        Map<String, JsApiExecuteDelayConfig> pageJsApiDelayConfigMap = new HashMap<>();
        pageJsApiDelayConfigMap.put(pageUrl, jsApiExecuteDelayConfig);
        // Replaces the app's whole map, so configs for the app's other pages are discarded and
        // only the current page keeps a config.
        mJsApiExecuteDelayConfigMap.put(appId, pageJsApiDelayConfigMap);

    }

    private void parseJsApiExecuteDelayConfig(BaseResponse response) {
        // The app comes from the message, not from the current app, so configs for an app that is
        // not open are stored too.
        String appId = response.getAppId();
        JSONArray configArray = response.getData().getJSONArray("jsApiDelayConfig");
        RVLogger.d(LOG_TAG, "receive jsApi delay config for appId: " + appId + ", config value: " + configArray
                .toJSONString());
        Map<String, JsApiExecuteDelayConfig> pageJsApiDelayConfigMap = new HashMap<>();
        for (int i = 0; i < configArray.size(); i++) {
            JSONObject item = configArray.getJSONObject(i);
            JsApiExecuteDelayConfig jsApiExecuteDelayConfig = new JsApiExecuteDelayConfig(item);
            // Items are keyed by their own pageUrl, so a later item for the same page replaces an
            // earlier one.
            pageJsApiDelayConfigMap.put(jsApiExecuteDelayConfig.getPageUrl(), jsApiExecuteDelayConfig);
        }
        mJsApiExecuteDelayConfigMap.put(appId, pageJsApiDelayConfigMap);
    }

    private boolean hasPermission(NativeCallContext callContext) {
        final RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        Role role = rvToolsManager.getRole();
        // Any role other than the two third-party ones may delay every API.
        if (role != Role.THIRD_PART_USER && role != Role.THIRD_PART_KEY_USER) {
            return true;
        }
        String jsApiName = callContext.getName();

        boolean httpJsApi = "httpRequest".equalsIgnoreCase(jsApiName) || "request".equalsIgnoreCase(jsApiName);

        boolean mtopJsApi = "sendMtop".equalsIgnoreCase(jsApiName) || "mtop".equalsIgnoreCase(jsApiName);

        boolean rpcJsApi = "rpc".equalsIgnoreCase(jsApiName);

        // Third-party roles may delay only HTTP, mtop and rpc calls, with names compared ignoring
        // case.
        return httpJsApi || mtopJsApi || rpcJsApi;
    }
}
