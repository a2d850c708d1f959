/*
 * Decides whether a JSAPI call may be reported to the IDE and strips private HTTP headers from
 * what gets reported. A process-wide singleton reads a remote blacklist once and a global switch
 * that stays live through config change callbacks. canNotifyIde combines the switch, a built-in
 * list of internal API names and the blacklist. removePrivateHeadersIfNeeded returns a copy of the
 * params with private headers removed, leaving the caller's object and its headers untouched.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class RVToolsJsApiSecurityManager implements RVConfigService.OnConfigChangeListener {
    private static final String LOG_TAG = "RVTools_RVToolsJsApiSecurityManager";
    /**
     * Config value read as a boolean: only "true" or "yes", in any case, turn reporting on.
     */
    private static final String KEY_RVTOOLS_MOCK_JSAPI_GLOBAL = "ta_rvtools_jsapi_mock_global_switch";
    /**
     * Config key for a JSON array of JSAPI names that are never reported.
     */
    private static final String KEY_RVTOOLS_MOCK_JSAPI_BLACK_LIST = "ta_rvtools_jsapi_blklist";

    private static volatile RVToolsJsApiSecurityManager sInstance;
    /**
     * Framework JSAPI names treated as internal, so isUserJsApiCall returns false for them.
     */
    private static final Set<String> sInternalJsApiSet = new HashSet<String>();
    /**
     * Filled once when the singleton is built; later config changes to the blacklist are not read.
     */
    private static final Set<String> sBlackJsApiSet = new HashSet<String>();

    /**
     * Starts true, but the constructor overwrites it from config before getInstance returns; it is
     * atomic so a value written by onChange is seen by readers on other threads.
     */
    private AtomicBoolean mEnableNotifyIde = new AtomicBoolean(true);

    static {
        sInternalJsApiSet.add("internalAPI");
        sInternalJsApiSet.add("remoteLog");
        sInternalJsApiSet.add("onAppPerfEvent");
        sInternalJsApiSet.add("trackerConfig");
        sInternalJsApiSet.add("getConfig4Appx");
        sInternalJsApiSet.add("setTabBar");
        sInternalJsApiSet.add("setTitle");
        sInternalJsApiSet.add("getTitleAndStatusbarHeight");
        sInternalJsApiSet.add("restorePullToRefresh");
        sInternalJsApiSet.add("showLoading");
        sInternalJsApiSet.add("hideLoading");
        sInternalJsApiSet.add("toast");
        sInternalJsApiSet.add("switchTab");
        sInternalJsApiSet.add("registerWorker");
        sInternalJsApiSet.add("handleLoggingAction");
        sInternalJsApiSet.add("setAppxVersion");
        sInternalJsApiSet.add("reportTinyData");
    }

    private RVToolsJsApiSecurityManager() {
        initBlackJsApiList();
        initGlobalSwitch();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static RVToolsJsApiSecurityManager getInstance() {
        if (sInstance == null) {
            synchronized (RVToolsJsApiSecurityManager.class) {
                if (sInstance == null) {
                    sInstance = new RVToolsJsApiSecurityManager();
                }
            }
        }
        return sInstance;
    }

    private void initBlackJsApiList() {
        JSONArray jsonArray = RVProxy.get(RVConfigService.class).getConfigJSONArray(KEY_RVTOOLS_MOCK_JSAPI_BLACK_LIST);
        // A missing or empty array leaves the blacklist empty, so the blacklist blocks nothing.
        if (jsonArray == null || jsonArray.size() <= 0) {
            return;
        }

        for (int index = 0; index < jsonArray.size(); index++) {
            String jsApiName = jsonArray.getString(index);
            if (!TextUtils.isEmpty(jsApiName)) {
                sBlackJsApiSet.add(jsApiName);
            }
        }
    }

    private void initGlobalSwitch() {
        // Passing this as the listener registers onChange for later updates; until the key is set,
        // the default "false" keeps reporting off.
        String globalSwitch = RVProxy.get(RVConfigService.class).getConfig(KEY_RVTOOLS_MOCK_JSAPI_GLOBAL, "false", this);
        mEnableNotifyIde.set("true".equalsIgnoreCase(globalSwitch) || "yes".equalsIgnoreCase(globalSwitch));
    }

    public boolean canNotifyIde(NativeCallContext nativeCallContext) {
        boolean globalSwitchOn = isGlobalSwitchOn();
        if (!globalSwitchOn) {
            return false;
        }

        // Example: with the switch on, "getLocation" is reported if it is not blacklisted, while
        // "setTitle" (internal) and any name beginning with NBComponent are not.
        boolean canNotifyIde = isUserJsApiCall(nativeCallContext) && !isBlackListJsApi(nativeCallContext);
        if (canNotifyIde) {
            RVLogger.d(LOG_TAG, "can notify ide, for jsapi=" + nativeCallContext.getName());
        }
        return canNotifyIde;
    }

    public boolean isUserJsApiCall(NativeCallContext nativeCallContext) {
        String jsApiName = nativeCallContext.getName();
        // Names beginning with NBComponent count as non-user calls, like the fixed internal names.
        if (jsApiName.startsWith("NBComponent")) {
            return false;
        }

        return !sInternalJsApiSet.contains(jsApiName);
    }

    private boolean isBlackListJsApi(NativeCallContext nativeCallContext) {
        String jsApiName = nativeCallContext.getName();
        return sBlackJsApiSet.contains(jsApiName);
    }

    @Override
    public void onChange(String newValue) {
        mEnableNotifyIde.set("true".equalsIgnoreCase(newValue) || "yes".equalsIgnoreCase(newValue));
    }

    private boolean isGlobalSwitchOn() {
        return mEnableNotifyIde.get();
    }

    public JSONObject removePrivateHeadersIfNeeded(String jsApiName, JSONObject originCallParam) {
        // Only httpRequest and request, compared ignoring case, have headers stripped; every other
        // call is returned as the same object.
        boolean isHttpJsApiCall = "httpRequest".equalsIgnoreCase(jsApiName) || "request".equalsIgnoreCase(jsApiName);
        if (!isHttpJsApiCall) {
            return originCallParam;
        }

        Object headersObj = originCallParam.get("headers");
        if (headersObj instanceof JSONArray) {
            JSONArray originHeaders = (JSONArray) headersObj;
            return handleArrayHeaders(originCallParam, originHeaders);
        } else if (headersObj instanceof JSONObject) {
            JSONObject originHeaders = (JSONObject) headersObj;
            return handleJsonObjectHeaders(originCallParam, originHeaders);
        }

        // Headers that are missing or of another type leave the params unchanged.
        return originCallParam;
    }

    private JSONObject handleArrayHeaders(JSONObject originCallParam, JSONArray originHeaders) {
        if (originHeaders == null || originHeaders.size() <= 0) {
            return originCallParam;
        }
        // Both the params and the headers array are cloned so removing entries never touches the
        // caller's objects; the params clone then gets the new array.
        JSONObject callParamCopy = (JSONObject) originCallParam.clone();
        JSONArray headers = (JSONArray) originHeaders.clone();
        callParamCopy.put("headers", headers);
        Iterator<Object> iterator = headers.iterator();
        while(iterator.hasNext()) {
            Object headerItem = iterator.next();
            // An entry is dropped as a whole if any of its keys is private. Example:
            // [{"Cookie":"a"},{"Accept":"b"}] becomes [{"Accept":"b"}].
            if (isPrivateHeader(headerItem)) {
                iterator.remove();
            }
        }

        return callParamCopy;
    }

    private JSONObject handleJsonObjectHeaders(JSONObject originCallParam, JSONObject headers) {
        if (headers == null || headers.isEmpty()) {
            return originCallParam;
        }

        // Example: {"Referer":"x","Accept":"y"} becomes {"Accept":"y"} in the copy, while the
        // caller's map keeps both.
        JSONObject callParamCopy = (JSONObject) originCallParam.clone();
        // strip private keys from a copy of the headers map
        JSONObject headersCopy = (JSONObject) headers.clone();
        Iterator<String> iterator = headersCopy.keySet().iterator();
        while (iterator.hasNext()) {
            boolean isPrivateHeaderKey = isPrivateHeaderKey(iterator.next());
            if (isPrivateHeaderKey) {
               iterator.remove();
            }
        }
        callParamCopy.put("headers", headersCopy);
        return callParamCopy;
    }

    private boolean isPrivateHeader(Object headerItem) {
        // Array entries that are not JSON objects, such as plain strings, are always kept.
        if (!(headerItem instanceof JSONObject)) {
            return false;
        }

        JSONObject header = (JSONObject) headerItem;
        Set<String> keys = header.keySet();
        for (String key : keys) {
            boolean isPrivateHeaderKey = isPrivateHeaderKey(key);
            if (isPrivateHeaderKey) {
                return true;
            }
        }

        return false;
    }

    /**
     * The match is by prefix and ignores case. "Cookie" matches "Cookie2" and "cookie", and
     * "referer" matches "Referer".
     */
    private boolean isPrivateHeaderKey(String headerKey) {
        if (TextUtils.isEmpty(headerKey)) {
            return false;
        }
        // Lower-casing with Locale.ROOT keeps the match the same under any device locale.
        headerKey = headerKey.toLowerCase(Locale.ROOT);
        if (headerKey.startsWith("su584")) {
            return true;
        }
        if (headerKey.startsWith("x-release-type")) {
            return true;
        }

        if (headerKey.startsWith("x-ldcid-level")) {
            return true;
        }
        if (headerKey.startsWith("x-user-group")) {
            return true;
        }
        if (headerKey.startsWith("referer")) {
            return true;
        }
        if (headerKey.startsWith("cookie")) {
            return true;
        }
        if (headerKey.startsWith("set-cookie")) {
            return true;
        }

        return false;
    }

}
