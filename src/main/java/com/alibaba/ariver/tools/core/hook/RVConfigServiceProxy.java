/*
 * Wraps the registered RVConfigService so that config reads can be overridden by
 * SwitchMockManager's mocked values and reported to RVToolsManager as SWITCH operation messages.
 * Installing and resetting work like the event tracker proxy: check the type, then swap the
 * registration in RVProxy. In OFFLINE start mode the typed getters return the real service's value
 * untouched and report nothing. Otherwise they take the mocked value when SwitchMockManager
 * intercepts the key, else the real value, then send the key, the returned value and any default.
 * getConfigWithProcessCache applies mocks without reporting, and the cache methods pass straight
 * through.
 */
package com.alibaba.ariver.tools.core.hook;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.switchmock.SwitchMockManager;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.OperationRequest;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A proxy util class for {@link RVConfigService}.
 */
public class RVConfigServiceProxy implements RVConfigService {

    private static final String TAG = "RVTools_ConfigProxy";
    /**
     * The service that was registered before this proxy; reads fall back to it, and reset restores
     * it.
     */
    private RVConfigService mRealRVConfigService;

    public static void replaceRVConfigService() {

        RVConfigService runtimeInjectionConfigService = RVProxy.get(RVConfigService.class);
        // Skips null and an existing proxy, so repeated calls do not nest wrappers.
        if (!(runtimeInjectionConfigService instanceof RVConfigServiceProxy) && runtimeInjectionConfigService != null) {
            RVProxy.set(RVConfigService.class, new RVConfigServiceProxy(runtimeInjectionConfigService));
        }
    }

    public static void resetRVConfigService() {

        RVConfigService runtimeInjectionConfigService = RVProxy.get(RVConfigService.class);
        if (runtimeInjectionConfigService instanceof RVConfigServiceProxy) {
            RVProxy.set(RVConfigService.class,
                ((RVConfigServiceProxy)runtimeInjectionConfigService).getRealRVConfigService());
        }
    }

    private RVConfigServiceProxy(RVConfigService realRVConfigService) {
        mRealRVConfigService = realRVConfigService;
    }

    RVConfigService getRealRVConfigService() {
        return mRealRVConfigService;
    }

    @Override
    public void clearProcessCache() {
        mRealRVConfigService.clearProcessCache();
    }

    @Override
    public void putConfigCache(String key, String value) {
        mRealRVConfigService.putConfigCache(key, value);
    }

    @Override
    public String getConfigWithProcessCache(String key, String defaultVal) {
        // There is no start-mode check here, so mocks apply even in OFFLINE mode, and the read is
        // never reported.
        if (SwitchMockManager.getInstance().needInterceptConfig(key)) {
            // The mocked string replaces the result entirely, and defaultVal is not consulted.
            return SwitchMockManager.getInstance().getMockedString(key);
        } else {
            return mRealRVConfigService.getConfigWithProcessCache(key, defaultVal);
        }
    }

    @Nullable
    @Override
    public String getConfig(String key, @Nullable String defaultVal) {
        String result;
        RVToolsManager mToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode mode = mToolsManager.getStartMode();
        // In OFFLINE mode the proxy is transparent: no mocking and no message.
        if (mode == RVToolsStartMode.OFFLINE) {
            return mRealRVConfigService.getConfig(key, defaultVal);
        }
        if (SwitchMockManager.getInstance().needInterceptConfig(key)) {
            result = SwitchMockManager.getInstance().getMockedString(key);
        } else {
            result = mRealRVConfigService.getConfig(key, defaultVal);
        }
        // The message carries the value actually returned, whether mocked or real, next to the
        // caller's default, so the debugger can tell a mocked "1" from a default "0".
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject data = new JSONObject();
            data.put("key", key);
            data.put("value", result);
            data.put("defaultValue", defaultVal);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(OperationRequest.obtain(MessageType.SWITCH, data));
        }
        return result;
    }

    @Nullable
    @Override
    public String getConfig(String key, @Nullable String defaultVal, RVConfigService.OnConfigChangeListener listener) {
        // The real service always gets this call with the listener, even when a mock then replaces
        // the result.
        String result = mRealRVConfigService.getConfig(key, defaultVal, listener);
        RVToolsManager mToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode mode = mToolsManager.getStartMode();
        if (mode == RVToolsStartMode.OFFLINE) {
            return result;
        }
        if (SwitchMockManager.getInstance().needInterceptConfig(key)) {
            result = SwitchMockManager.getInstance().getMockedString(key);
        }
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject data = new JSONObject();
            data.put("key", key);
            // Null or empty results are reported as "", whereas the two-argument getConfig reports
            // the raw value.
            data.put("value", !TextUtils.isEmpty(result) ? result : "");
            data.put("defaultValue", defaultVal);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(OperationRequest.obtain(MessageType.SWITCH, data));
        }
        return result;
    }

    @Override
    public boolean getConfigBoolean(String key, boolean defaultVal) {
        boolean result;
        RVToolsManager mToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode mode = mToolsManager.getStartMode();
        if (mode == RVToolsStartMode.OFFLINE) {
            return mRealRVConfigService.getConfigBoolean(key, defaultVal);
        }
        if (SwitchMockManager.getInstance().needInterceptConfig(key)) {
            // A mocked boolean ignores defaultVal entirely.
            result = SwitchMockManager.getInstance().getMockedBoolean(key);
        } else {
            result = mRealRVConfigService.getConfigBoolean(key, defaultVal);
        }
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject data = new JSONObject();
            data.put("key", key);
            // The boolean goes into the message as a JSON boolean, not a string.
            data.put("value", result);
            data.put("defaultValue", defaultVal);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(OperationRequest.obtain(MessageType.SWITCH, data));
        }
        return result;
    }

    @Nullable
    @Override
    public JSONObject getConfigJSONObject(String key) {
        JSONObject result;
        RVToolsManager mToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode mode = mToolsManager.getStartMode();
        if (mode == RVToolsStartMode.OFFLINE) {
            return mRealRVConfigService.getConfigJSONObject(key);
        }
        if (SwitchMockManager.getInstance().needInterceptConfig(key)) {
            result = SwitchMockManager.getInstance().getMockedJSONObject(key);
        } else {
            result = mRealRVConfigService.getConfigJSONObject(key);
        }
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject data = new JSONObject();
            data.put("key", key);
            // A null object is reported as the string "{}", but null is still returned to the
            // caller. There is no defaultValue field because this getter takes no default.
            data.put("value", result != null ? result : "{}");
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(OperationRequest.obtain(MessageType.SWITCH, data));
        }
        // The log shows an empty value for a non-null result and "null" otherwise, so the config
        // content itself is never logged.
        RVLogger.d(TAG, String.format("getConfigJSONObject, with key {%s}, with value{%s}", key, result != null ? "" : "null"));
        return result;
    }

    @Nullable
    @Override
    public JSONArray getConfigJSONArray(String key) {
        JSONArray result;
        RVToolsManager mToolsManager = RVProxy.get(RVToolsManager.class);
        RVToolsStartMode mode = mToolsManager.getStartMode();
        if (mode == RVToolsStartMode.OFFLINE) {
            return mRealRVConfigService.getConfigJSONArray(key);
        }
        if (SwitchMockManager.getInstance().needInterceptConfig(key)) {
            result = SwitchMockManager.getInstance().getMockedJSONArray(key);
        } else {
            result = mRealRVConfigService.getConfigJSONArray(key);
        }
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject data = new JSONObject();
            data.put("key", key);
            // As with the JSON object, a null array is reported as the string "[]" while null is
            // returned.
            data.put("value", result != null ? result : "[]");
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(OperationRequest.obtain(MessageType.SWITCH, data));
        }
        return result;
    }
}
