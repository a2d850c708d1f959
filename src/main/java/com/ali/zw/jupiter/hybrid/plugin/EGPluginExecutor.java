/*
 * Resolves a JS API name to a plugin, runs it and reports problems to the callback. A plugin that
 * EGPluginManager holds under the full name is tried first. Otherwise the name is split at its
 * last dot into a plugin key and an action, which PluginManager looks up and executes. run returns
 * true once a plugin has been handed the call, and false when none could be found.
 */
package com.ali.zw.jupiter.hybrid.plugin;

import android.content.Context;

import com.ali.zw.jupiter.hybrid.plugin.core.PluginManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.IJupiterPluginExecuteService;
import com.alibaba.gov.android.api.jupiter.plugin.ApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.jupiter.plugin.IJSContext;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

public class EGPluginExecutor implements IJupiterPluginExecuteService {
    @Override
    public boolean run(Context context, String apiName, JSONObject params, IJSContext ih5Context, IJSCallback callback) {
        EGApiPlugin apiPlugin = EGPluginManager.getInstance().getOrCreatePlugin(apiName);
        if (apiPlugin != null) {
            apiPlugin.updateContext(context, ih5Context);
            apiPlugin.execute(params, callback);
            return true;
        }
        //apiName 形如 "插件名.方法名"
        int methodIndex = apiName.lastIndexOf('.');
        if (methodIndex < 0) {
            callback.onFailure(2, "参数错误");
            return false;
        }
        String apiClass = apiName.substring(0,methodIndex);
        String action = apiName.substring(methodIndex +1);
        // Returns the cached instance or creates one from the registered class, and null when the
        // key isn't registered or creation fails.
        ApiPlugin plugin = PluginManager.getInstance().getOrCreatePlugin(apiClass, context, ih5Context);
        if (plugin == null) {
            callback.onFailure(3, "API未注册");
            return false;
        }
        PluginManager.getInstance().execute(plugin, action, params, callback);

        return true;
    }
}
