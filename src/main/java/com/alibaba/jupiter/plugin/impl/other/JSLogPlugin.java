/*
 * Relays a log entry from the page to the debug tool service found in the service registry,
 * passing the incoming JSON object along with the fixed number 1.
 */
package com.alibaba.jupiter.plugin.impl.other;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.debug.IDebugToolService;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * jupiter 日志插件
 */
public class JSLogPlugin extends EGApiPlugin {

    @Override
    public void execute(JSONObject param, IJSCallback callback) {
        IDebugToolService debugToolService = (IDebugToolService)ServiceManager.getInstance().getService(IDebugToolService.class.getName());
        // Does nothing when no debug tool service is registered or no params arrived, and never
        // calls the callback in either case.
        if(debugToolService!=null && param != null) {
            debugToolService.sendToDebugTool(1, param);
        }
    }
}
